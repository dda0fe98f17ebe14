/*
 * Binds travellers to rows that show name, phone and up to five credentials, with either a delete
 * control or a check mark. For each row, bindView refills rowViews with that row's name, phone and
 * five credential views, so both the default credential loop and fillCredentials can reach
 * credential slot i as rowViews.get(i + 2). When credentialTitles is empty, the first five
 * credentials show in list order. Otherwise only credentials with a known registry type show,
 * capped at the title count. In deletable mode a tap on the delete view reports that traveller
 * through travellerListener; otherwise, when checkable, setSelectedTraveller picks the checked
 * row.
 */
package com.lantalio.atom.uc.misc;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantalio.asm.dispatcher.QASMDispatcher;
import com.lantalio.atom.uc.R;
import com.lantalio.atom.uc.model.bean.CrendentType;
import com.lantalio.atom.uc.model.res.TravelResult;
import com.lantalio.atom.uc.utils.CredentialTypeRegistry;
import com.lantalio.framework.adapterwrapper.QSimpleAdapter;
import com.lantalio.tools.ArrayUtils;

import java.util.ArrayList;
import java.util.List;

public final class TravellerSelectAdapter extends QSimpleAdapter<TravelResult.Traveller> implements
        View.OnClickListener {
    /**
     * Only its emptiness and length are read: empty selects the default loop, otherwise its length
     * (at most 5) caps how many credentials fillCredentials fills.
     */
    private String[] credentialTitles;
    private CredentialTypeRegistry credentialTypes;
    /**
     * Scratch list shared by all rows and rebuilt in each bindView: index 0 is name, 1 is phone, 2
     * to 6 are the five credential views. fillCredentials depends on it holding the row currently
     * being bound.
     */
    private List<View> rowViews;
    private boolean hidePhone;
    private boolean hideCredentials;
    
    /**
     * List size at construction and not updated later. The row at itemCount - 1 hides its divider.
     */
    private int itemCount = -1;
    private boolean deletable = false;
    private OnTravellerSelectedListener travellerListener;
    private boolean checkable;
    /**
     * Row drawn checked when checkable and not deletable. The value -1 matches no row.
     */
    private int selectedPosition = -1;

    public TravellerSelectAdapter(final Context ctx, final List<TravelResult.Traveller> data, boolean checkable) {
        super(ctx, data);
        rowViews = new ArrayList<View>(5);
        itemCount = data.size();
        this.checkable = checkable;
        credentialTypes = new CredentialTypeRegistry();
    }

    public void setTravellerListener(OnTravellerSelectedListener travellerListener) {
        this.travellerListener = travellerListener;
    }

    @Override
    protected void bindView(final View itemView, final Context context, final Object o,
            final int position) {
        final TravelResult.Traveller row = (TravelResult.Traveller) o;

        // 通栏
        if (position == itemCount - 1) {
            // With 4 travellers, only position 3 hides the line.
            View line = getViewFromTag(itemView, R.id.atom_uc_line);
            line.setVisibility(View.GONE);
        } else {
            View line = getViewFromTag(itemView, R.id.atom_uc_line);
            line.setVisibility(View.VISIBLE);
        }

        /**
         * 显示姓名,英文姓名
         */

        View nameView = getViewFromTag(itemView, R.id.atom_uc_travel_list_name);
        // There are three layouts. With no name, only column1 shows: lastName, plus "/firstName"
        // when firstName is present. With a name but no lastName, only column0 shows. With both,
        // name goes in column0 and lastName[/firstName] in column1. For example, lastName "A" and
        // firstName "B" give "A/B".
        if (TextUtils.isEmpty(row.name)) {
            nameView.findViewWithTag("column0").setVisibility(View.GONE); // name

            nameView.findViewWithTag("column1").setVisibility(View.VISIBLE); // lastName

            if (TextUtils.isEmpty(row.firstName)) {
                ((TextView) nameView.findViewWithTag("column1")).setText(row.lastName);

            } else {
                ((TextView) nameView.findViewWithTag("column1"))
                        .setText(row.lastName + "/" + row.firstName);
            }
            
        } else if(TextUtils.isEmpty(row.lastName)) {
            nameView.findViewWithTag("column0").setVisibility(View.VISIBLE); // name

            nameView.findViewWithTag("column1").setVisibility(View.GONE); // lastName

            ((TextView) nameView.findViewWithTag("column0")).setText(row.name);
                

        } else {

            nameView.findViewWithTag("column0").setVisibility(View.VISIBLE); // name

            nameView.findViewWithTag("column1").setVisibility(View.VISIBLE); // lastName

            ((TextView) nameView.findViewWithTag("column0")).setText(row.name);

            if (TextUtils.isEmpty(row.firstName)) {
                ((TextView) nameView.findViewWithTag("column1")).setText(row.lastName);

            } else {
                ((TextView) nameView.findViewWithTag("column1"))
                        .setText(row.lastName + "/" + row.firstName);
            }
        }

        /**
         * 手机号
         */
        final View phoneView = getViewFromTag(itemView, R.id.atom_uc_travel_list_phone);

        // Order matters because later code indexes this list by position; credential slot i is at
        // i + 2.
        rowViews.clear();
        rowViews.add(nameView);
        rowViews.add(phoneView);
        View credentialView1 = getViewFromTag(itemView, R.id.atom_uc_travel_list_credentials1);
        rowViews.add(credentialView1);
        View credentialView2 = getViewFromTag(itemView, R.id.atom_uc_travel_list_credentials2);
        rowViews.add(credentialView2);
        View credentialView3 = getViewFromTag(itemView, R.id.atom_uc_travel_list_credentials3);
        rowViews.add(credentialView3);
        View credentialView4 = getViewFromTag(itemView, R.id.atom_uc_travel_list_credentials4);
        rowViews.add(credentialView4);
        View credentialView5 = getViewFromTag(itemView, R.id.atom_uc_travel_list_credentials5);
        rowViews.add(credentialView5);
        // Hidden when there is no tel object or its display text is empty.
        if ((row.telObj == null) || TextUtils.isEmpty(row.telObj.display)) {
            phoneView.setVisibility(View.GONE);
        } else {
            phoneView.setVisibility(View.VISIBLE);
            ((TextView) phoneView.findViewWithTag("column0")).setText("手机号");

            StringBuilder builder = new StringBuilder();
            // For example, prenum "86" and display "X" give "+86  X", with two spaces. Without a
            // prenum, only the display text is shown.
            if (!TextUtils.isEmpty(row.telObj.prenum)) {
                builder.append("+").append(row.telObj.prenum + "  ");
            }

            builder.append(row.telObj.display);

            ((TextView) phoneView.findViewWithTag("column1")).setText(builder.toString());
        }

        /**
         * 证件
         */
        final int credentialSize = row.credentialses.size();
        // credentialses is dereferenced with no null check, so it must be non-null. An empty list
        // hides all five credential views.
        if (credentialSize > 0) {
            
            // With no titles set, the first five credentials are shown in order. A type unknown to
            // the registry shows an empty type name.
            if(ArrayUtils.isEmpty(credentialTitles)) {
                // Covers all five slots so that slots at or beyond credentialSize are hidden and
                // no longer show values from an earlier bind. With 2 credentials, slots 0 and 1
                // show and slots 2 to 4 hide.
                for(int i = 0; i <= 4; i++) {
                    if(i < credentialSize) {
                        rowViews.get(i + 2).setVisibility(View.VISIBLE); // column
                        CrendentType credentialsType = CredentialTypeRegistry
                                .findByType(row.credentialses.get(i).credentialsType);

                        ((TextView) rowViews.get(i + 2).findViewWithTag("column0")).setText(credentialsType == null ? "" : credentialsType.typedes); // name

                        ((TextView) rowViews.get(i + 2).findViewWithTag("column1"))
                                .setText(row.credentialses.get(i).numberObj == null ? "" : row.credentialses.get(i).numberObj.display);
                    } else {
                        rowViews.get(i + 2).setVisibility(View.GONE); // column
                    }
                    
                }
                
            } else {

                    // Hidden first because fillCredentials only turns on the slots it fills, which
                    // leaves the remaining ones hidden.
                    credentialView1.setVisibility(View.GONE);
                    credentialView2.setVisibility(View.GONE);
                    credentialView3.setVisibility(View.GONE);
                    credentialView4.setVisibility(View.GONE);
                    credentialView5.setVisibility(View.GONE);

                    fillCredentials(row);
            }
        } else {

            credentialView1.setVisibility(View.GONE);
            credentialView2.setVisibility(View.GONE);
            credentialView3.setVisibility(View.GONE);
            credentialView4.setVisibility(View.GONE);
            credentialView5.setVisibility(View.GONE);
        }
        
        // Applied after the phone logic, so it overrides whatever that chose.
        if(hidePhone) {
            phoneView.setVisibility(View.GONE);
        }
        
        // Overrides the visibility set by either credential branch.
        if(hideCredentials) {
            credentialView1.setVisibility(View.GONE);
            credentialView2.setVisibility(View.GONE);
            credentialView3.setVisibility(View.GONE);
            credentialView4.setVisibility(View.GONE);
            credentialView5.setVisibility(View.GONE);
        }
        

        /**
         * 删除 按钮
         */
        final View deleteView = getViewFromTag(itemView, R.id.atom_uc_travel_delete);
        final ImageView imageView = (ImageView) getViewFromTag(itemView, R.id.atom_uc_travel_contact_checked);

        // Delete mode stores the position as the tag read by onClick and uses this adapter as the
        // listener. It then falls through and hides the check image.
        if (deletable) {
            deleteView.setVisibility(View.VISIBLE);
            deleteView.setTag(position);
            deleteView.setOnClickListener(this);
        } else {
            deleteView.setVisibility(View.GONE);

            // Checkable mode returns before the final hide. Non-checkable mode falls through and
            // hides the image.
            if (checkable) {
                imageView.setVisibility(View.VISIBLE);

                // selectedPosition comes from setSelectedTraveller; -1 leaves every row unchecked.
                if (position == selectedPosition) {
                    imageView.setImageResource(R.drawable.atom_uc_checked_on);
                } else {
                    imageView.setImageResource(R.drawable.atom_uc_checked_off);
                }
                return;
            }
        }

        /**
         * 选中
         */

        imageView.setVisibility(View.GONE);

    }

    @Override
    protected View newView(final Context context, final ViewGroup root) {
        // Registers each id that bindView fetches through getViewFromTag.
        View v = inflate(R.layout.atom_uc_travel_select_contact_item, root);
        setIdToTag(v, R.id.atom_uc_travel_contact_checked);
        setIdToTag(v, R.id.atom_uc_travel_delete);
        setIdToTag(v, R.id.atom_uc_travel_list_name);

        setIdToTag(v, R.id.atom_uc_travel_list_phone);
        setIdToTag(v, R.id.atom_uc_travel_list_credentials1);

        setIdToTag(v, R.id.atom_uc_travel_list_credentials2);

        setIdToTag(v, R.id.atom_uc_travel_list_credentials3);

        setIdToTag(v, R.id.atom_uc_travel_list_credentials4);

        setIdToTag(v, R.id.atom_uc_travel_list_credentials5);

        setIdToTag(v, R.id.atom_uc_line);// 通栏

        return v;
    }

    /**
     * Walks the credentials in order, skips those whose type the registry does not know, and fills
     * consecutive slots starting at 0. It stops once credentialLimit slots are filled. For
     * example, 3 titles and credential types [unknown, A, B, C] put A, B and C in slots 0 to 2. It
     * must run after bindView has filled rowViews for the same row.
     */
    private void fillCredentials(final TravelResult.Traveller member) {
        // Capped at 5 because only five credential views exist. bindView calls this only when the
        // titles are not empty.
        int credentialLimit = credentialTitles.length > 5 ? 5 : credentialTitles.length;
        int countLimit = 0;
        int i = 0;
        for (TravelResult.TravelCredential credential : member.credentialses) {
            final CrendentType type = CredentialTypeRegistry.findByType(credential.credentialsType);
            if (type != null) {
                ((TextView) rowViews.get(i + 2).findViewWithTag("column0"))
                        .setText(type.typedes);
                ((TextView) rowViews.get(i + 2).findViewWithTag("column1")).setText(credential.numberObj == null ? "" : credential.numberObj.display);
                rowViews.get(i + 2).setVisibility(View.VISIBLE); // column
                i++;
                countLimit++;
                if (countLimit >= credentialLimit) {
                    break;
                }
            }
        }
    }
    
    /**
     * Compares by rid, so selectedTraveller.rid must be non-null. Each match overwrites
     * selectedPosition with indexOf(traveller). A non-null argument with no match keeps the old
     * value. The redraw updates the check marks.
     */
    public void setSelectedTraveller(TravelResult.Traveller selectedTraveller) {
        if (selectedTraveller != null) {
            for (TravelResult.Traveller traveller : mObjects) {
                if (selectedTraveller.rid.equals(traveller.rid)) {
                  selectedPosition = mObjects.indexOf(traveller);  
                }
            }
        } else {
            selectedPosition = -1;
        }

        notifyDataSetChanged();
    }

    @Override
    public void onClick(final View v) {
        // This dispatch call runs before the listener check, so it happens on every click.
        QASMDispatcher.dispatchVirtualMethod(this, v, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
        if (travellerListener != null) {
            // The tag is the position that bindView stored on the delete view.
            int pos = ((Integer) v.getTag()).intValue();
            travellerListener.onTravellerSelected(mObjects.get(pos));
        }
    }

    public List<TravelResult.Traveller> getTravellers() {
        // Returns the adapter's mObjects list itself rather than a copy.
        return mObjects;
    }

    /**
     * Takes effect on the next bind. Unlike setSelectedTraveller, it does not call
     * notifyDataSetChanged.
     */
    public void setDeletable(boolean deletable) {
        this.deletable = deletable;
    }

    public void setHidePhone(boolean hidePhone) {
        this.hidePhone = hidePhone;
    }

    public void setHideCredentials(boolean hideCredentials) {
        this.hideCredentials = hideCredentials;
    }
    
    /**
     * bindView and fillCredentials read only the array's emptiness and length.
     */
    public void setCredentialTitles(String[] visibleCredentials) {
        credentialTitles = visibleCredentials;
    }
}

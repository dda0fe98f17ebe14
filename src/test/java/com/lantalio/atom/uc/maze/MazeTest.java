/*
 * Opens the maze debug screens from the about page and checks their three pages against package
 * files written into app storage. setUp writes one zip per package, each holding a
 * dependencies.dps JSON, into filesDir/data, shown as SDCard, and dataDir/lib, shown as SystemLib,
 * then calls openMaze so the screens read them. section switches the pager and returns that page's
 * view, detail taps a package row and builds the detail screen it starts, and the tests read
 * texts, colours and icons from those views. A test that changes the files calls openMaze again.
 */
package com.lantalio.atom.uc.maze;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lantalio.atom.uc.R;
import com.lantalio.atom.uc.act.AboutUsActivity;
import com.lantalio.atom.uc.maze.atom.AtomDetailFragment;
import com.lantalio.core.basectx.activity.FragmentHostActivity;
import com.lantalio.patch.util.UCUtils;
import com.lantalio.ucserver.UCServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** The maze debug pages: module packages with their details, business versions, IM uid. */
@RunWith(RobolectricTestRunner.class)
public class MazeTest {

	/**
	 * Set by openMaze and read by section and detail.
	 */
	private FragmentHostActivity host;
	private MazeFragment maze;

	@Before
	public void setUp() throws Exception {
		UCServer.reset();
		UCUtils.getInstance().logout();
		// the device's package files: one downloaded (data folder), one installed (lib folder)
		Context ctx = RuntimeEnvironment.getApplication();
		// The uc file in the data folder has no dependencies; the hotel file in the lib folder
		// lists two jars and the uc package.
		egg(new File(ctx.getFilesDir(), "data"), "libq_uc.so",
				"{\"packageName\":\"com.lantalio.atom.uc\",\"versionCode\":\"1\",\"versionName\":\"1.0\"}");
		egg(new File(ctx.getApplicationInfo().dataDir, "lib"), "libq_hotel.so",
				"{\"packageName\":\"com.lantalio.atom.hotel\",\"versionCode\":\"12\",\"versionName\":\"2.1\","
						+ "\"libDependenciesList\":[{\"packageName\":\"com.alibaba.fastjson\",\"versionCode\":\"1.2\"},"
						+ "{\"packageName\":\"com.android.support.v4\",\"versionCode\":\"23.2.1.5\"}],"
						+ "\"atomDependenciesList\":[{\"packageName\":\"com.lantalio.atom.uc\",\"versionCode\":\"1\"}]}");
		openMaze();
	}

	/** The pages open from the about page's logo, on the third long press. */
	private void openMaze() {
		// Each call builds a new about page and host, so the package files are read as they are at
		// that moment.
		AboutUsActivity about = start(AboutUsActivity.class, new Intent());
		for (int i = 0; i < 3; i++) {
			about.findViewById(R.id.atom_uc_qunarIcon).performLongClick();
		}
		host = start(FragmentHostActivity.class, shadowOf(about).getNextStartedActivity());
		// The maze fragment is the one placed in the host's content view.
		maze = (MazeFragment) host.getSupportFragmentManager().findFragmentById(android.R.id.content);
	}

	private static void egg(File dir, String name, String dps) throws Exception {
		dir.mkdirs();
		// A zip with one entry, dependencies.dps, holding the given JSON in UTF-8; mkdirs creates
		// the folder when missing.
		ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(dir, name)));
		zip.putNextEntry(new ZipEntry("dependencies.dps"));
		zip.write(dps.getBytes("UTF-8"));
		zip.close();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static <T extends Activity> T start(Class<T> cls, Intent intent) {
		T activity = Robolectric.buildActivity(cls, intent).setup().get();
		// The idle after setup runs work posted during creation.
		idle();
		return activity;
	}

	/**
	 * Switching without smooth scroll, then idling, lets the page's fragment create its view
	 * before sections is read.
	 */
	private View section(int index) {
		((ViewPager) maze.getView()).setCurrentItem(index, false);
		idle();
		return maze.sections[index].getView();
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	private static View row(ListView list, int position) {
		// A fresh row from the adapter, with no view to reuse, so rows are read without laying out
		// the list.
		return list.getAdapter().getView(position, null, list);
	}

	private static String rowText(ListView list, int position) {
		View row = row(list, position);
		// For the uc package this gives "O uc VCode：1": effect, name and version joined by spaces.
		return text(row, R.id.atom_uc_maze_atom_effect) + " " + text(row, R.id.atom_uc_maze_atom_name) + " "
				+ text(row, R.id.atom_uc_maze_atom_version);
	}

	private FragmentHostActivity detail(int position) {
		ListView list = section(0).findViewById(R.id.atom_uc_maze_atom_list);
		// The click makes the host start another FragmentHostActivity whose EXTRA_FRAGMENT names
		// AtomDetailFragment; that intent is consumed and built.
		list.performItemClick(row(list, position), position, position);
		Intent next = shadowOf(host).getNextStartedActivity();
		assertEquals(AtomDetailFragment.class.getName(), next.getStringExtra(FragmentHostActivity.EXTRA_FRAGMENT));
		return start(FragmentHostActivity.class, next);
	}

	private static int icon(View page, int id) {
		// Index 2 of getCompoundDrawables is the right-hand drawable; its resource id tells which
		// icon a header shows.
		return shadowOf(((TextView) page.findViewById(id)).getCompoundDrawables()[2]).getCreatedFromResId();
	}

	@Test
	public void pagesShowTheirSectionTitles() {
		PagerAdapter pages = ((ViewPager) maze.getView()).getAdapter();
		assertEquals(3, pages.getCount());
		assertEquals("AtomDetail", pages.getPageTitle(0));
		assertEquals("组件版本信息", pages.getPageTitle(1));
		assertEquals("IM", pages.getPageTitle(2));
	}

	@Test
	public void packagesListAndDetailWithDependencyChecks() {
		ListView list = section(0).findViewById(R.id.atom_uc_maze_atom_list);
		// uc, with no dependencies, is valid (O); hotel is not (X), as one of its jar versions
		// fails.
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("O uc VCode：1", rowText(list, 0));
		assertEquals("X hotel VCode：12", rowText(list, 1));

		// versions of another length than the bundled ones: 1.2 against 1.2.83 passes, 23.2.1.5 against 23.2.1 fails
		View page = detail(1).findViewById(android.R.id.content);
		assertEquals("文件名 : hotel", text(page, R.id.atom_uc_maze_atom_detail_filename));
		assertEquals("位置 : SystemLib", text(page, R.id.atom_uc_maze_atom_detail_location));
		assertEquals("Effect : X <无效jar>", text(page, R.id.atom_uc_maze_atom_detail_effect));
		LinearLayout jars = page.findViewById(R.id.atom_uc_maze_atom_detail_depends_jar);
		// Passing jar lines are black and failing ones red; one failing jar puts the close icon on
		// the jar header while the package header keeps the choose icon.
		assertEquals(2, jars.getChildCount());
		assertEquals("-----com.alibaba.fastjson : 1.2", ((TextView) jars.getChildAt(0)).getText().toString());
		assertEquals(Color.BLACK, ((TextView) jars.getChildAt(0)).getCurrentTextColor());
		assertEquals(Color.RED, ((TextView) jars.getChildAt(1)).getCurrentTextColor());
		assertEquals(R.drawable.atom_uc_close_pwd_input, icon(page, R.id.atom_uc_maze_atom_detail_depends_tv_jar));
		LinearLayout atoms = page.findViewById(R.id.atom_uc_maze_atom_detail_depends_atom);
		assertEquals("-----com.lantalio.atom.uc : 1", ((TextView) atoms.getChildAt(0)).getText().toString());
		assertEquals(Color.BLACK, ((TextView) atoms.getChildAt(0)).getCurrentTextColor());
		assertEquals(R.drawable.atom_uc_choose, icon(page, R.id.atom_uc_maze_atom_detail_depends_tv_atom));
	}

	@Test
	public void packageWithoutDependenciesPassesItsChecks() {
		FragmentHostActivity screen = detail(0);
		View page = screen.findViewById(android.R.id.content);
		assertEquals("名称 : uc", text(page, R.id.atom_uc_maze_atom_detail_name));
		assertEquals("位置 : SDCard", text(page, R.id.atom_uc_maze_atom_detail_location));
		assertEquals("Effect : O", text(page, R.id.atom_uc_maze_atom_detail_effect));
		// With no dependencies both lists are empty and both headers show the choose icon.
		assertEquals(0, ((LinearLayout) page.findViewById(R.id.atom_uc_maze_atom_detail_depends_jar)).getChildCount());
		assertEquals(0, ((LinearLayout) page.findViewById(R.id.atom_uc_maze_atom_detail_depends_atom)).getChildCount());
		assertEquals(R.drawable.atom_uc_choose, icon(page, R.id.atom_uc_maze_atom_detail_depends_tv_jar));
		assertEquals(R.drawable.atom_uc_choose, icon(page, R.id.atom_uc_maze_atom_detail_depends_tv_atom));
		page.findViewById(R.id.atom_uc_maze_atom_detail_back).performClick();
		assertTrue(screen.isFinishing());
	}

	@Test
	public void packagesWithoutDownloadsOrReadableDependencies() throws Exception {
		// no downloaded packages; installed: one file without a dependency file, one whose version is not a number
		Context ctx = RuntimeEnvironment.getApplication();
		File data = new File(ctx.getFilesDir(), "data");
		// The file goes first so the emptied folder can be deleted; both deletes must succeed.
		assertTrue(new File(data, "libq_uc.so").delete() && data.delete());
		File lib = new File(ctx.getApplicationInfo().dataDir, "lib");
		// 200 zero bytes, not a zip, so this file has no dependency data.
		FileOutputStream plain = new FileOutputStream(new File(lib, "libq_native.so"));
		plain.write(new byte[200]);
		plain.close();
		// versionCode 3.1 is not a whole number; its row shows version 0.
		egg(lib, "libq_car.so", "{\"packageName\":\"com.lantalio.atom.car\",\"versionCode\":\"3.1\",\"versionName\":\"3.1\"}");
		// The open screens read the earlier files, so the maze is opened again.
		openMaze();

		ListView list = section(0).findViewById(R.id.atom_uc_maze_atom_list);
		List<String> rows = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			rows.add(rowText(list, i));
		}
		assertEquals(3, rows.size());
		// Row order is not asserted, so rows are compared as a set and found by indexOf; the
		// non-zip file appears as null with version 0.
		assertTrue(rows.containsAll(Arrays.asList("X car VCode：0", "X hotel VCode：12", "X null VCode：0")));

		// the required package is not there: its row is red, and a missing one fails no check
		View page = detail(rows.indexOf("X hotel VCode：12")).findViewById(android.R.id.content);
		TextView needed = (TextView) ((LinearLayout) page.findViewById(R.id.atom_uc_maze_atom_detail_depends_atom)).getChildAt(0);
		assertEquals(Color.RED, needed.getCurrentTextColor());
		assertEquals(R.drawable.atom_uc_choose, icon(page, R.id.atom_uc_maze_atom_detail_depends_tv_atom));
		page = detail(rows.indexOf("X null VCode：0")).findViewById(android.R.id.content);
		// The file without dependency data shows a restart effect.
		assertEquals("Effect : X <restart>", text(page, R.id.atom_uc_maze_atom_detail_effect));
	}

	@Test
	public void businessVersionsListTheAppsParts() {
		ListView list = section(1).findViewById(R.id.atom_uc_business_info_list);
		// Only the uc package is listed, at version 1.
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("com.lantalio.atom.uc", text(row(list, 0), R.id.atom_uc_maze_package_name));
		assertEquals("Version : 1", text(row(list, 0), R.id.atom_uc_maze_version));
	}

	@Test
	public void imUidButtonAsksTheImModuleAndShowsItsAnswer() {
		// The third page's view is the button itself.
		Button button = (Button) section(2);
		button.performClick();
		IntentForResult sent = shadowOf(host).getNextStartedActivityForResult();
		assertEquals("com.vallalia.im.uid", sent.intent.getAction());
		// The support library routes a fragment's request through its activity with the fragment's
		// index in the bits above the low 16, so masking recovers 10000.
		assertEquals(10000, sent.requestCode & 0xffff);
		// Delivers a uid answer to the host; the button then shows it.
		shadowOf(host).receiveResult(sent.intent, Activity.RESULT_OK, new Intent().putExtra("uid", "im-42"));
		assertTrue(button.getText().toString().contains("im-42"));
	}
}

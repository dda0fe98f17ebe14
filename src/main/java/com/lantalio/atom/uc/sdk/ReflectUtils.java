/*
 * Reads the EMUI version property by calling the static android.os.SystemProperties.get through
 * reflection. invokeStaticByName loads the class by name and hands it to invokeStatic.
 * invokeStatic finds the public method by its parameter types and invokes it with a null receiver.
 * Each failure is logged and yields null, which getEmuiVersion turns into an empty string.
 */
package com.lantalio.atom.uc.sdk;

import com.lantalio.tools.log.QLog;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class ReflectUtils {

    private static Object invokeStaticByName(String className,
                                             String method,
                                             Class[] paramsType,
                                             Object[] params) {
        try {
            Class<?> cls = Class.forName(className);
            return invokeStatic(cls, method, paramsType, params);
        } catch (ClassNotFoundException e) {
            QLog.e(e);
        } catch (Exception e) {
            QLog.e(e);
        } catch (Throwable e) {
            QLog.e(e);
        }
        return null;
    }

    private static Object invokeStatic(Class clazz, String method, Class[] paramsType, Object[] params) {
        if (clazz == null) {
            QLog.e("class is null in staticFun");
        }
        if (paramsType == null) {
            if (params != null) {
                QLog.e("paramsType is null, but params is not null");
            }
        } else {
            if (params == null) {
                QLog.e("paramsType or params should be same");
            }
            if (paramsType.length != params.length) {
                QLog.e("paramsType len:" + paramsType.length + " should equal params.len:" + params.length);
            }
        }

        try {
            // getMethod matches public methods only, and the parameter types must match the
            // declaration exactly, so (String, String) selects the overload that takes a default
            // value.
            Method m = clazz.getMethod(method, paramsType);
            try {
                // The receiver is null because the method is static.
                return m.invoke(null, params);
            } catch (IllegalAccessException e) {
                QLog.e(e);
            } catch (IllegalArgumentException e) {
                QLog.e(e);
            } catch (InvocationTargetException e) {
                QLog.e(e);
            }
        } catch (NoSuchMethodException e) {
            QLog.e(e);
        } catch (Exception e) {
            QLog.e(e);
        }
        return null;
    }

    public static String getEmuiVersion() {
        final String SYSTEM_PROPERTIES_CLASS_NAME = "android.os.SystemProperties";

        try {
            Object value = invokeStaticByName(SYSTEM_PROPERTIES_CLASS_NAME, "get",
                    new Class[]{String.class, String.class},
                    new Object[]{"ro.build.version.emui", ""});
            if (value != null) {
                return (String) value;
            }
        } catch (Exception e) {
            QLog.e(e);
        }
        return "";
    }
}

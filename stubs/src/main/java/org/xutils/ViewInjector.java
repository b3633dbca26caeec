// Stands in for xUtils 3's view injector (org.xutils.ViewInjector, reached through x.view()): inflates a
// fragment's @ContentView layout, sets its @ViewInject fields and wires its @Event click methods.
package org.xutils;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class ViewInjector {

    /**
     * Returns the view inflated from the @ContentView of the fragment's class (or of a superclass),
     * or null when there is none. Fields and methods of the class and its superclasses, private ones
     * too, are bound to the views of that layout.
     */
    public View inject(Object fragment, LayoutInflater inflater, ViewGroup container) {
        ContentView contentView = null;
        for (Class<?> c = fragment.getClass(); contentView == null && c != null; c = c.getSuperclass()) {
            contentView = c.getAnnotation(ContentView.class);
        }
        if (contentView == null) {
            return null;
        }
        View view = inflater.inflate(contentView.value(), container, false);
        for (Class<?> c = fragment.getClass(); c != null && !c.getName().startsWith("android."); c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                ViewInject inject = field.getAnnotation(ViewInject.class);
                if (inject != null) {
                    field.setAccessible(true);
                    try {
                        field.set(fragment, view.findViewById(inject.value()));
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
            for (Method method : c.getDeclaredMethods()) {
                Event event = method.getAnnotation(Event.class);
                if (event != null) {
                    method.setAccessible(true);
                    for (int id : event.value()) {
                        View target = view.findViewById(id);
                        if (target != null) {
                            target.setOnClickListener(v -> invoke(method, fragment, v));
                        }
                    }
                }
            }
        }
        return view;
    }

    private static void invoke(Method method, Object receiver, View v) {
        try {
            if (method.getParameterTypes().length == 0) {
                method.invoke(receiver);
            } else {
                method.invoke(receiver, v);
            }
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            throw cause instanceof RuntimeException ? (RuntimeException) cause : new RuntimeException(cause);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}

/** Stand-in for AndroidEventBus (org.simple.eventbus): delivers tagged events to @Subscriber methods on the main thread. */
package org.simple.eventbus;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds the registered objects and hands each posted event to every method annotated with
 * {@link Subscriber} whose tag matches and whose single parameter accepts the event.
 */
public class EventBus {
    private static final EventBus DEFAULT = new EventBus();

    private final List<Object> subscribers = new ArrayList<>();
    private Handler mainHandler;

    public static EventBus getDefault() {
        return DEFAULT;
    }

    /** Registers an object once; a second call for the same object changes nothing. */
    public synchronized void register(Object subscriber) {
        if (indexOf(subscriber) < 0) subscribers.add(subscriber);
    }

    public synchronized void unregister(Object subscriber) {
        int i = indexOf(subscriber);
        if (i >= 0) subscribers.remove(i);
    }

    /** Delivers at once when called on the main thread, otherwise through the main looper. */
    public void post(Object event, String tag) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            deliver(event, tag);
        } else {
            synchronized (this) {
                if (mainHandler == null) mainHandler = new Handler(Looper.getMainLooper());
            }
            mainHandler.post(() -> deliver(event, tag));
        }
    }

    private void deliver(Object event, String tag) {
        Object[] snapshot;
        synchronized (this) {
            snapshot = subscribers.toArray();
        }
        for (Object subscriber : snapshot) {
            for (Method method : subscriberMethods(subscriber.getClass())) {
                synchronized (this) {
                    // An earlier subscriber may have unregistered this one.
                    if (indexOf(subscriber) < 0) break;
                }
                if (!method.getAnnotation(Subscriber.class).tag().equals(tag)) continue;
                Class<?> type = method.getParameterTypes()[0];
                if (event == null ? type.isPrimitive() : !boxed(type).isInstance(event)) continue;
                try {
                    method.invoke(subscriber, event);
                } catch (InvocationTargetException e) {
                    Log.e("EventBus", "subscriber " + method + " failed", e.getCause());
                } catch (IllegalAccessException e) {
                    Log.e("EventBus", "cannot call " + method, e);
                }
            }
        }
    }

    private int indexOf(Object subscriber) {
        for (int i = 0; i < subscribers.size(); i++) {
            if (subscribers.get(i) == subscriber) return i;
        }
        return -1;
    }

    /** The annotated one-parameter methods of an app class and its app superclasses; overridden ones count once. */
    private static List<Method> subscriberMethods(Class<?> cls) {
        List<Method> methods = new ArrayList<>();
        for (Class<?> c = cls; c != null && !c.getName().startsWith("java.") && !c.getName().startsWith("android.");
                c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                if (m.getAnnotation(Subscriber.class) == null || m.getParameterTypes().length != 1) continue;
                boolean overridden = false;
                for (Method seen : methods) {
                    overridden |= seen.getName().equals(m.getName()) && seen.getParameterTypes()[0] == m.getParameterTypes()[0];
                }
                if (overridden) continue;
                m.setAccessible(true);
                methods.add(m);
            }
        }
        return methods;
    }

    /** Primitive parameters take the boxed event (int from Integer, boolean from Boolean, ...). */
    private static Class<?> boxed(Class<?> type) {
        if (type == int.class) return Integer.class;
        if (type == boolean.class) return Boolean.class;
        if (type == long.class) return Long.class;
        if (type == double.class) return Double.class;
        if (type == float.class) return Float.class;
        if (type == short.class) return Short.class;
        if (type == byte.class) return Byte.class;
        if (type == char.class) return Character.class;
        return type;
    }
}

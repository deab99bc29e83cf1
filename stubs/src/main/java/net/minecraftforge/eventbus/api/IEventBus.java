// Stand-in for Forge 47's event bus: a registered class's static @SubscribeEvent methods get each
// posted event of their parameter's type.
package net.minecraftforge.eventbus.api;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

public class IEventBus {

    private final List<Method> listeners = new ArrayList<>();

    public void register(Class<?> subscriber) {
        for (Method method : subscriber.getDeclaredMethods()) {
            if (method.isAnnotationPresent(SubscribeEvent.class) && Modifier.isStatic(method.getModifiers())
                    && method.getParameterCount() == 1 && Event.class.isAssignableFrom(method.getParameterTypes()[0])) {
                listeners.add(method);
            }
        }
    }

    /**
     * Runs listeners in registration order, without Forge's priorities or cancel result; listener
     * exceptions come wrapped in IllegalStateException.
     */
    public void post(Event event) {
        for (Method listener : listeners) {
            if (listener.getParameterTypes()[0].isInstance(event)) {
                try {
                    listener.setAccessible(true);
                    listener.invoke(null, event);
                } catch (ReflectiveOperationException exception) {
                    throw new IllegalStateException("Listener failed: " + listener, exception);
                }
            }
        }
    }
}

// Stand-in for the Minecraft server's Bukkit API: only the members that the plug-in and the stand-in server call.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.LinkedHashMap;
import java.util.Map;
import org.bukkit.event.Cancellable;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {
    private final Map<Method, Listener> handlers = new LinkedHashMap<>();

    public void registerEvents(Listener listener, JavaPlugin plugin) {
        for (Method method : listener.getClass().getMethods()) {
            if (method.isAnnotationPresent(EventHandler.class)) {
                method.setAccessible(true);
                handlers.put(method, listener);
            }
        }
    }

    /**
     * Calls each registered handler whose parameter takes this event, from the lowest priority up;
     * one that ignores cancelled events is skipped once the event is cancelled.
     */
    public void callEvent(Object event) {
        for (EventPriority priority : EventPriority.values()) {
            for (Map.Entry<Method, Listener> handler : handlers.entrySet()) {
                EventHandler annotation = handler.getKey().getAnnotation(EventHandler.class);
                if (annotation.priority() == priority && handler.getKey().getParameterTypes()[0].isInstance(event)
                        && !(annotation.ignoreCancelled() && event instanceof Cancellable && ((Cancellable) event).isCancelled())) {
                    try {
                        handler.getKey().invoke(handler.getValue(), event);
                    } catch (IllegalAccessException | InvocationTargetException e) {
                        // Bukkit logs a handler's exception and calls the rest; this stub throws
                        // instead.
                        throw new IllegalStateException("Could not pass " + event.getClass().getSimpleName(), e.getCause());
                    }
                }
            }
        }
    }
}

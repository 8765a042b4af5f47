// Stand-in for Bukkit's PluginManager and plugin loader: a class loader a plugin, enabling in depend order, and event dispatch.
package org.bukkit.plugin;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class PluginManager {

	private static class Handler {
		final JavaPlugin plugin;
		final Listener listener;
		final Method method;
		final EventHandler annotation;

		Handler(JavaPlugin plugin, Listener listener, Method method) {
			this.plugin = plugin;
			this.listener = listener;
			this.method = method;
			this.annotation = method.getAnnotation(EventHandler.class);
		}
	}

	private final Server server;
	private final List<JavaPlugin> plugins = new ArrayList<>();
	private final List<Handler> handlers = new ArrayList<>();

	public PluginManager(Server server) {
		this.server = server;
	}

	// A plugin jar or classes folder, with its plugin.yml, in a class loader of its own.
	public void load(File file) throws Exception {
		URLClassLoader loader = new URLClassLoader(new URL[] {file.toURI().toURL()}, getClass().getClassLoader());
		PluginDescriptionFile description;
		try (InputStream in = loader.findResource("plugin.yml").openStream()) {
			description = new PluginDescriptionFile(new Yaml().load(in));
		}
		add((JavaPlugin) loader.loadClass(description.getMain()).getDeclaredConstructor().newInstance(), description, loader);
	}

	public void add(JavaPlugin plugin, PluginDescriptionFile description, URLClassLoader loader) {
		plugin.init(server, description, loader);
		plugins.add(plugin);
	}

	// Each plugin is enabled after every plugin it depends on; one whose dependency is missing is not.
	public void enablePlugins() {
		Set<String> done = new HashSet<>();
		List<JavaPlugin> waiting = new ArrayList<>(plugins);
		while (waiting.removeIf(p -> done.containsAll(p.getDescription().getDepend()) && done.add(p.getName()) && enable(p))) {
		}
		waiting.forEach(p -> server.print("[console] Could not load " + p.getName() + ": unknown dependency " + p.getDescription().getDepend()));
	}

	private boolean enable(JavaPlugin plugin) {
		try {
			plugin.setEnabled(true);
		} catch (Throwable t) {
			server.report(plugin, "Error occurred while enabling", t);
			disablePlugin(plugin);
		}
		return true;
	}

	public void disablePlugin(JavaPlugin plugin) {
		if (plugin.isEnabled()) {
			try {
				plugin.setEnabled(false);
			} catch (Throwable t) {
				server.report(plugin, "Error occurred while disabling", t);
			}
			// Only event handlers go; unlike Bukkit, the plugin's scheduled tasks and registered
			// services are kept.
			handlers.removeIf(h -> h.plugin == plugin);
		}
	}

	public void disablePlugins() {
		for (int i = plugins.size() - 1; i >= 0; i--) {
			disablePlugin(plugins.get(i));
		}
	}

	public JavaPlugin getPlugin(String name) {
		return plugins.stream().filter(p -> p.getName().equals(name)).findFirst().orElse(null);
	}

	public PluginCommand getCommand(String label) {
		return plugins.stream().filter(JavaPlugin::isEnabled).map(p -> p.getCommand(label)).filter(c -> c != null).findFirst().orElse(null);
	}

	/**
	 * Any plugin is accepted and only public methods are seen, while Bukkit throws when the plugin
	 * is not enabled and also finds non-public methods declared on the class.
	 */
	public void registerEvents(Listener listener, JavaPlugin plugin) {
		for (Method method : listener.getClass().getMethods()) {
			// No check that the parameter is an Event, which Bukkit logs as an error and skips.
			if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1) {
				method.setAccessible(true);
				handlers.add(new Handler(plugin, listener, method));
			}
		}
	}

	// Handlers run LOWEST to MONITOR; one that throws is reported and the next still runs.
	public void callEvent(Event event) {
		for (EventPriority priority : EventPriority.values()) {
			for (Handler h : new ArrayList<>(handlers)) {
				if (h.annotation.priority() == priority && h.method.getParameterTypes()[0].isInstance(event)
						&& !(h.annotation.ignoreCancelled() && event instanceof Cancellable && ((Cancellable) event).isCancelled())) {
					try {
						h.method.invoke(h.listener, event);
					} catch (InvocationTargetException e) {
						server.report(h.plugin, "Could not pass event " + event.getClass().getSimpleName(), e.getCause());
					} catch (IllegalAccessException e) {
						throw new IllegalStateException(e);
					}
				}
			}
		}
	}
}

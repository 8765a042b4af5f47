// Stand-in for Bukkit's scheduler: tasks run on the ticks the console makes pass (a delay under one tick is the next tick),
// asynchronous ones at once on a thread of their own.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {

	private static class Task {
		final JavaPlugin plugin;
		final Runnable runnable;
		final long period;
		long due;

		Task(JavaPlugin plugin, Runnable runnable, long due, long period) {
			this.plugin = plugin;
			this.runnable = runnable;
			this.due = due;
			this.period = period;
		}

		// An exception is reported with the plugin's name, as the server does.
		void run() {
			try {
				runnable.run();
			} catch (Throwable t) {
				Bukkit.getServer().report(plugin, "Exception in task", t);
			}
		}
	}

	private final List<Task> tasks = new ArrayList<>();
	private long currentTick;

	// A period of 0 runs the task once.
	public int schedule(JavaPlugin plugin, Runnable runnable, long delay, long period) {
		tasks.add(new Task(plugin, runnable, currentTick + Math.max(1, delay), period));
		// Ids here are the list size, so they repeat; Bukkit's task ids are unique.
		return tasks.size();
	}

	public int scheduleSyncDelayedTask(JavaPlugin plugin, Runnable task, long delay) {
		return schedule(plugin, task, delay, 0);
	}

	public void runTaskAsynchronously(JavaPlugin plugin, Runnable runnable) {
		new Thread(new Task(plugin, runnable, 0, 0)::run).start();
	}

	public void cancelTasks(JavaPlugin plugin) {
		tasks.removeIf(task -> task.plugin == plugin);
	}

	public void tick() {
		currentTick++;
		for (Task task : new ArrayList<>(tasks)) {
			if (task.due <= currentTick && tasks.contains(task)) {
				if (task.period > 0) {
					task.due += task.period;
				} else {
					tasks.remove(task);
				}
				task.run();
			}
		}
	}
}

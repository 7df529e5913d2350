// Stand-in for the Paper API's BukkitScheduler: repeating tasks run as the console's ticks pass.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {
	private static final class Task {
		final JavaPlugin plugin;
		final Runnable runnable;
		final long period;
		long nextRun;

		Task(JavaPlugin plugin, Runnable runnable, long nextRun, long period) {
			this.plugin = plugin;
			this.runnable = runnable;
			this.nextRun = nextRun;
			this.period = period;
		}
	}

	private final List<Task> tasks = new ArrayList<>();
	private long currentTick;

	/** The first run comes after the delay, at the next tick at the earliest, then one every period. */
	public void runTaskTimer(JavaPlugin plugin, Runnable runnable, long delay, long period) {
		tasks.add(new Task(plugin, runnable, currentTick + Math.max(1, delay), Math.max(1, period)));
	}

	public void cancelTasks(JavaPlugin plugin) {
		tasks.removeIf(task -> task.plugin == plugin);
	}

	/** Passes one tick and runs the tasks that fall due; a task's exception is printed, as a server logs it. */
	public void tick() {
		currentTick++;
		for (Task task : new ArrayList<>(tasks)) {
			if (task.nextRun <= currentTick && tasks.contains(task)) {
				task.nextRun += task.period;
				try {
					task.runnable.run();
				} catch (RuntimeException e) {
					System.out.println("Task of " + task.plugin.getDescription().getName() + " failed");
					e.printStackTrace(System.out);
				}
			}
		}
	}
}

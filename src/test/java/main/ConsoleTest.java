package main;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import org.bukkit.Bukkit;
import org.bukkit.block.Sign;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.io.TempDir;

import console.ServerConsole;
import net.milkbowl.vault.economy.Economy;

/** Runs console commands against the stand-in server as the console sets it up, and reads back what came of them. */
abstract class ConsoleTest {
	@TempDir
	File folder;

	ServerConsole console;

	interface Step {
		void run() throws Exception;
	}

	/** Starts the console with the Vault stand-in, runs the lines, and gives what they printed. */
	String start(String... lines) throws Exception {
		return capture(() -> {
			console = new ServerConsole(folder, true);
			execute(lines);
		});
	}

	String run(String... lines) throws Exception {
		return capture(() -> execute(lines));
	}

	private void execute(String... lines) {
		for (String line : lines) {
			console.execute(line);
		}
	}

	/** What the step printed to standard output. */
	static String capture(Step step) throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream captured = new ByteArrayOutputStream();
		System.setOut(new PrintStream(captured, true, StandardCharsets.UTF_8));
		try {
			step.run();
		} finally {
			System.setOut(out);
		}
		return captured.toString(StandardCharsets.UTF_8);
	}

	FileConfiguration shops() {
		return ShopSystem.ca.getConfig();
	}

	Player player(String name) {
		return console.getServer().join(name);
	}

	double balance(String name) {
		return console.getServer().getServicesManager().getRegistration(Economy.class).getProvider().getBalance(player(name));
	}

	String line(int x, int y, int z, int index) {
		return Bukkit.plain(((Sign) Bukkit.getWorld("world").getBlockAt(x, y, z).getState()).line(index));
	}

	static File file(File folder, String name) {
		return new File(folder, "plugins/ShopSystem/" + name);
	}
}

// Stand-in for the Bukkit server API: a plug-in's main class, with its config.yml, commands and server.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.PluginDescriptionFile;

public abstract class JavaPlugin {
	private Server server;
	private PluginDescriptionFile description;
	private File configFile;
	private Map<String, Command> commands;
	private FileConfiguration config;

	// Called by the server when it loads the plug-in, before onEnable.
	public final void init(Server server, PluginDescriptionFile description, File dataFolder, Map<String, Command> commands) {
		this.server = server;
		this.description = description;
		this.configFile = new File(dataFolder, "config.yml");
		this.commands = commands;
	}

	public void onEnable() {
	}

	public FileConfiguration getConfig() {
		if (config == null) reloadConfig();
		return config;
	}

	/**
	 * Applies no defaults from a config.yml inside the plug-in's jar, unlike Bukkit's
	 * reloadConfig.
	 */
	public void reloadConfig() {
		config = new FileConfiguration();
		try {
			config.load(configFile);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void saveConfig() {
		try {
			getConfig().save(configFile);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public Command getCommand(String name) {
		return commands.get(name);
	}

	public PluginDescriptionFile getDescription() {
		return description;
	}

	public Server getServer() {
		return server;
	}
}

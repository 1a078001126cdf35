package me.pablo97.metrics;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Reports the plugin's name and version to the stats server at the config's "metrics-url".
 */
public class Metrics {
	
	private JavaPlugin plugin;
	
	public Metrics(JavaPlugin plugin) {
		this.plugin = plugin;
	}
	
	/**
	 * Sends one report; throws when the server can't be reached or answers with an error.
	 */
	public void start() throws IOException {
		PluginDescriptionFile description = plugin.getDescription();
		String report = "plugin=" + URLEncoder.encode(description.getName(), "UTF-8") + "&version=" + URLEncoder.encode(description.getVersion(), "UTF-8");
		HttpURLConnection connection = (HttpURLConnection) new URL((String) plugin.getConfig().get("metrics-url")).openConnection();
		connection.setRequestMethod("POST");
		connection.setDoOutput(true);
		try (OutputStream out = connection.getOutputStream()) {
			out.write(report.getBytes("UTF-8"));
		}
		if (connection.getResponseCode() >= 300) {
			throw new IOException("Stats server answered " + connection.getResponseCode());
		}
	}
}

/*
 * Enables the plugin and checks for updates. On enable it registers the block-break and interact
 * listeners, itself as a join listener and a Give executor for the weed command. It then writes
 * the config defaults to disk, publishes itself through the static main field, registers the weed
 * recipe and prints startup lines to the console. When an op with the weed.updatechecker
 * permission joins and update checking is on, an asynchronous task asks the Spigot update service
 * for the latest version string. It then tells both the console and the player whether that string
 * matches the installed version.
 */
package me.spigot.vakaris;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import me.spigot.vakaris.Commands.Give;
import me.spigot.vakaris.Listeners.BlockBreak;
import me.spigot.vakaris.Listeners.Interact;
import me.spigot.vakaris.Recipe.WeedRecipe;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin implements Listener {

    /**
     * Assigned in onEnable and read by Give, BlockBreak and Interact whenever they handle a
     * command or event, since they reach the config only through this field.
     */
    public static JavaPlugin main = null;

    @Override
    public void onEnable() {

        // Events go here
        setupEvents();
        setupConfig();

        // Register main class as JavaPlugin
        main = this;

        // Register recipes
        WeedRecipe.weed();

        // Startup message go here
        getServer().getConsoleSender().sendMessage("§a[§2W§ae§2e§ad§2] §f=[ Plugin §7Weed §fEnabled. ]=");
        getServer().getConsoleSender().sendMessage("§a[§2W§ae§2e§ad§2] §fDevelopers: §7" + getDescription().getAuthors());
        getServer().getConsoleSender().sendMessage("§a[§2W§ae§2e§ad§2] §fVersion: §7" + getDescription().getVersion());

    }

    private void setupEvents() {
        Bukkit.getServer().getPluginManager().registerEvents(new BlockBreak(), this);
        Bukkit.getServer().getPluginManager().registerEvents(new Interact(), this);
        Bukkit.getServer().getPluginManager().registerEvents(this, this);

        // getCommand looks up the command of this name declared in plugin.yml.
        this.getCommand("weed").setExecutor(new Give());
    }

    private void setupConfig() {
        // copyDefaults followed by saveConfig writes to disk any keys from the bundled config that
        // the file lacks, while existing values are kept.
        getConfig().options().copyDefaults(true);
        saveConfig();
    }

    /*
        Update Checker
    */

    private String key="key=YOUR_SPIGOT_API_KEY&resource=";

    /**
     * Registered as a listener in setupEvents; checks for updates when an op joins.
     */
    @EventHandler
    public void onJoin(PlayerJoinEvent e) {
        Player p = e.getPlayer();

        // Both the op status and the permission are required before any check runs.
        if(p.isOp() && p.hasPermission("weed.updatechecker")) {

            // Only the exact text "true" enables checking.
            if (getConfig().getString("update.check-for-update").equals("true")) {
                // The request runs off the server thread, so a slow connection holds up nothing else.
                Bukkit.getScheduler().runTaskAsynchronously(this, new Runnable() {
                    @Override
                    public void run() {
                        Bukkit.getConsoleSender().sendMessage(ChatColor.WHITE + "Checking for updates...");
                        try {
                            HttpURLConnection con = (HttpURLConnection) new URL("https://api.spigotmc.org/legacy/update.php?resource=55199").openConnection();
                            // Connecting and reading each give up after five seconds.
                            con.setConnectTimeout(5000);
                            con.setReadTimeout(5000);
                            con.setDoOutput(true);
                            con.setRequestMethod("POST");
                            OutputStream out = con.getOutputStream();
                            // The request body is the key string with the resource id appended.
                            out.write((key + 55199).getBytes("UTF-8"));
                            out.close();
                            BufferedReader in = new BufferedReader(new InputStreamReader(con.getInputStream()));
                            // Only the first line of the reply is read; it is compared, ignoring
                            // case, with the version in plugin.yml, and any difference counts as
                            // out of date.
                            String version = in.readLine();
                            in.close();
                            con.disconnect();
                            if (version.equalsIgnoreCase(Main.this.getDescription().getVersion())) {
                                Bukkit.getConsoleSender().sendMessage(ChatColor.GREEN + "No updates available. Plugin is up to date!");
                                // The same condition as the outer check, tested again before the
                                // player is messaged from the task.
                                if (p.isOp() && p.hasPermission("weed.updatechecker")) {
                                    p.sendMessage(ChatColor.GREEN + "No updates available. Plugin is up to date!");
                                }
                            } else {
                                Bukkit.getConsoleSender().sendMessage("§4Looks like you're running on an older verison of");
                                Bukkit.getConsoleSender().sendMessage("§a[§2W§ae§2e§ad§2] §4we suggest that you upgrade right away.");
                                Bukkit.getConsoleSender().sendMessage("");
                                Bukkit.getConsoleSender().sendMessage("§4* §cDownload it from: §7https://www.spigotmc.org/resources/weed-great-for-prisons.55199/");
                                if (p.isOp() && p.hasPermission("weed.updatechecker")) {
                                    p.sendMessage("§4Looks like you're running on an older verison of");
                                    p.sendMessage("§a[§2W§ae§2e§ad§2] §4we suggest that you upgrade right away.");
                                    p.sendMessage("");
                                    p.sendMessage("§4* §cDownload it from: §7https://www.spigotmc.org/resources/weed-great-for-prisons.55199/");
                                }
                            }
                        } catch (IOException exc) {
                            // Only IOException is caught; an empty reply escapes the task.
                            Bukkit.getConsoleSender().sendMessage(ChatColor.RED + "ERROR: Could not connect with Spigot.");
                            exc.printStackTrace();
                        }
                    }
                });
            } else {
                // Printed to the console on every join by a qualifying op while checking is off.
                Bukkit.getConsoleSender().sendMessage(ChatColor.WHITE + "UpdateChecker set to false, no update checking will be proceed");
            }

        }

    }

}

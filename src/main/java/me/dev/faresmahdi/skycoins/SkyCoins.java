package me.dev.faresmahdi.skycoins;

import java.io.File;
import java.io.IOException;
import java.util.logging.Level;

import me.dev.faresmahdi.skycoins.Commands.CommandManager;
import me.dev.faresmahdi.skycoins.Listeners.Listener;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

public final class SkyCoins extends JavaPlugin
{
    /**
     * instance: Make the main class available for public call
     * dataConfig: make data file available for public call
     * data: is data.yml for user data
     */

    static SkyCoins instance;

    public static SkyCoins getInstance()
    {
        return instance;
    }

    static FileConfiguration dataConfig;
    static File data;

    @Override
    public void onEnable() {
        //Making main class available for public call
        instance = this;
        getServer().getPluginManager().registerEvents(new Listener(), this);

        // Must run before the runner and placeholders below, which read getDataConfig().
        setUpConfig();

        getCommand("skycoins").setExecutor(new CommandManager());
        getCommand("skycoins").setTabCompleter(new CommandManager());

        // Resumes a server booster saved before a restart. If Status is false, the runner cancels
        // on its first run.
        new Runnables().serverMultiRunner();

        // Enabling the PlaceHolderHelper
        new PlaceholderHelper().register();
    }

    @Override
    public void onDisable()
    {

    }
    void setUpConfig()
    {
        //Generating config.yml file "Default config"
        saveDefaultConfig();

        //Generating the data.yml file "For user data"
        data = new File(getDataFolder(), "data.yml");
        // Copies the bundled data.yml only when none exists, so existing player data is not
        // overwritten here.
        if (!data.exists()) {
           saveResource("data.yml", false);
        }
        dataConfig = YamlConfiguration.loadConfiguration(data);
    }

    public static FileConfiguration getDataConfig()
    {
        return dataConfig;
    }

    public void saveData()
    {
        try {
            getDataConfig().save(data);
        } catch (IOException exception) {
            getLogger().log(Level.SEVERE, "An error has occurred while saving Data.yml, contact developer");
            getLogger().log(Level.SEVERE, "Send the following Stack Trace to the developer!");
            exception.printStackTrace();
        }
    }

    /**
     * Rereads the file from disk and replaces the in-memory copy that getDataConfig() returns.
     */
    public void reloadData()
    {
        dataConfig = YamlConfiguration.loadConfiguration(data);
    }
}

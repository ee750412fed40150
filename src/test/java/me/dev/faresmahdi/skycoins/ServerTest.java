package me.dev.faresmahdi.skycoins;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

import server.Console;

/**
 * Starts the stand-in server in a temporary folder, which loads and enables the plug-in through
 * its plugin.yml as the console does, and drives it with console lines.
 */
abstract class ServerTest
{
    @TempDir
    File folder;
    Console console;
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();

    @BeforeEach
    void start() throws Exception
    {
        console = new Console(folder, new PrintStream(out, true, StandardCharsets.UTF_8));
    }

    /** Runs the lines and returns what they printed. */
    String run(String... lines) throws Exception
    {
        out.reset();
        for (String line : lines)
            console.handle(line);
        return out.toString(StandardCharsets.UTF_8);
    }

    String ticks(int seconds)
    {
        out.reset();
        for (int tick = 0; tick < seconds * 20; tick++)
            console.server.tick();
        return out.toString(StandardCharsets.UTF_8);
    }

    File file(String name)
    {
        return new File(folder, "plugins/SkyCoins/" + name);
    }

    FileConfiguration data()
    {
        return YamlConfiguration.loadConfiguration(file("data.yml"));
    }

    /** The data.yml path of the player stored under that Name. */
    String player(String name)
    {
        FileConfiguration data = data();
        return data.getConfigurationSection("Players").getKeys(false).stream()
                .filter(uuid -> name.equals(data.getString("Players." + uuid + ".Name")))
                .map(uuid -> "Players." + uuid).findFirst().orElseThrow();
    }

    double coins(String name)
    {
        return data().getDouble(player(name) + ".coins");
    }

    void setConfig(String path, Object value) throws Exception
    {
        FileConfiguration config = YamlConfiguration.loadConfiguration(file("config.yml"));
        config.set(path, value);
        config.save(file("config.yml"));
        run("console /skycoins reload");
    }
}

// Stand-in for a server's console, as no registry here serves a server: loads the plug-in that
// plugin.yml names into <server folder>/plugins/<name>/, enables it and runs typed lines.
package server;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import me.clip.placeholderapi.PlaceholderAPI;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Console
{
    public final Server server;
    private final JavaPlugin plugin;
    // Names that have joined, kept across restarts for hasPlayedBefore.
    private final File knownPlayers;
    private final CommandSender console = new CommandSender() {
        public String getName()
        {
            return "CONSOLE";
        }

        public void sendMessage(String message)
        {
            server.print("[console] " + message);
        }

        public boolean hasPermission(String permission)
        {
            return true;
        }
    };

    @SuppressWarnings("unchecked")
    public Console(File serverFolder, PrintStream out) throws IOException, ReflectiveOperationException
    {
        server = new Server(out);
        Bukkit.setServer(server);
        knownPlayers = new File(serverFolder, "players.txt");
        Map<String, Object> description;
        try (InputStream in = Console.class.getClassLoader().getResourceAsStream("plugin.yml")) {
            description = new Yaml().load(in);
        }
        String name = (String) description.get("name");
        plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.init(server, name, new File(serverFolder, "plugins/" + name), ((Map<String, Object>) description.get("commands")).keySet());
        plugin.onEnable();
        server.print("> " + name + " enabled");
        // The server's first tick comes before any line is read.
        server.tick();
    }

    public void handle(String line) throws IOException, InterruptedException
    {
        String[] words = line.stripLeading().split(" +", 3);
        try {
            if (words.length > 1 && words[1].startsWith("/")) {
                String[] args = words.length > 2 ? words[2].split(" +") : new String[0];
                command(words[1].substring(1)).execute(sender(words[0]), words[1].substring(1), args);
                return;
            }
            switch (words[0]) {
                case "join" -> join(words[1]);
                case "quit" -> player(words[1]).quit();
                case "op" -> player(words[1]).setOp(true);
                case "tab" -> {
                    String[] args = words[2].split(" ", -1);
                    List<String> completions = command(args[0].substring(1)).tabComplete(sender(words[1]), args[0].substring(1), Arrays.copyOfRange(args, 1, args.length));
                    server.print("[tab " + words[1] + "] " + String.join(", ", completions));
                }
                case "break" -> server.getPluginManager().callEvent(new BlockBreakEvent(new Block(Material.valueOf(words[2].toUpperCase())), player(words[1])));
                case "kill" -> {
                    Player killer = words[1].equals("-") ? null : player(words[1]);
                    server.getPluginManager().callEvent(new EntityDeathEvent(new LivingEntity(EntityType.valueOf(words[2].toUpperCase()), killer)));
                }
                case "inv" -> inventory(player(words[1]));
                case "swap" -> {
                    PlayerInventory inventory = player(words[1]).getInventory();
                    inventory.setHeldItemSlot(Integer.parseInt(words[2]));
                    ItemStack held = inventory.getItemInMainHand();
                    inventory.setItem(EquipmentSlot.HAND, inventory.getItemInOffHand());
                    inventory.setItem(EquipmentSlot.OFF_HAND, held);
                }
                case "use" -> {
                    Player player = player(words[1]);
                    boolean offHand = words[2].equals("off");
                    if (!offHand)
                        player.getInventory().setHeldItemSlot(Integer.parseInt(words[2]));
                    ItemStack item = offHand ? player.getInventory().getItemInOffHand() : player.getInventory().getItemInMainHand();
                    PlayerInteractEvent event = new PlayerInteractEvent(player, Action.RIGHT_CLICK_AIR, item, offHand ? EquipmentSlot.OFF_HAND : EquipmentSlot.HAND);
                    server.getPluginManager().callEvent(event);
                    if (event.isCancelled())
                        server.print("> the click was cancelled");
                }
                case "papi" -> server.print("[papi " + words[1] + "] " + PlaceholderAPI.setPlaceholders(player(words[1]), words[2]));
                case "wait" -> {
                    for (int tick = 0; tick < Integer.parseInt(words[1]) * 20; tick++) {
                        Thread.sleep(50);
                        server.tick();
                    }
                }
                default -> server.print("> unknown line; see the README for the console's commands");
            }
        } catch (IllegalArgumentException | ArrayIndexOutOfBoundsException exception) {
            server.print("> " + (exception instanceof ArrayIndexOutOfBoundsException ? "missing words in: " + line : exception.getMessage()));
        }
    }

    private void join(String name) throws IOException
    {
        boolean playedBefore = knownPlayers.exists() && Files.readAllLines(knownPlayers.toPath()).contains(name);
        if (!playedBefore)
            Files.writeString(knownPlayers.toPath(), name + "\n", StandardOpenOption.CREATE, StandardOpenOption.APPEND);
        Player player = new Player(server, name, playedBefore);
        server.addPlayer(player);
        server.getPluginManager().callEvent(new PlayerJoinEvent(player));
    }

    private void inventory(Player player)
    {
        for (int slot = 0; slot < player.getInventory().getSize(); slot++)
            item(player, String.valueOf(slot), player.getInventory().getItem(slot));
        item(player, "off", player.getInventory().getItemInOffHand());
    }

    private void item(Player player, String slot, ItemStack item)
    {
        if (item != null) {
            ItemMeta meta = item.getItemMeta();
            server.print("[inv " + player.getName() + "] " + slot + ": " + item.getType() + " x" + item.getAmount() + " " + meta.getDisplayName() + " " + meta.getLore());
        }
    }

    private Player player(String name)
    {
        Player player = server.getPlayer(name);
        if (player == null)
            throw new IllegalArgumentException(name + " is not online");
        return player;
    }

    private CommandSender sender(String name)
    {
        return name.equalsIgnoreCase("console") ? console : player(name);
    }

    private PluginCommand command(String label)
    {
        PluginCommand command = plugin.getCommand(label.toLowerCase());
        if (command == null)
            throw new IllegalArgumentException("unknown command /" + label);
        return command;
    }

    /** Reads lines from standard input until stop or its end; a tick passes every 50 ms that no line waits. */
    public static void main(String[] args) throws Exception
    {
        Console console = new Console(new File(args.length > 0 ? args[0] : "server"), System.out);
        BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in))) {
                for (String line = in.readLine(); line != null; line = in.readLine())
                    lines.add(line);
            } catch (IOException ignored) {
            }
            lines.add("stop");
        });
        reader.setDaemon(true);
        reader.start();
        while (true) {
            String line = lines.poll(50, TimeUnit.MILLISECONDS);
            if (line != null && line.strip().equals("stop"))
                break;
            try {
                if (line == null)
                    console.server.tick();
                else if (!line.isBlank())
                    console.handle(line);
            } catch (RuntimeException exception) {
                exception.printStackTrace();
            }
        }
        console.plugin.onDisable();
    }
}

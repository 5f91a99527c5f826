// Plays the game's launcher and dedicated console: loads the mod, joins a player, runs the server at 20 ticks a second.
package standin;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class Launcher {
    /** Arguments: [player name], default Dev. Each console line is a command run as the console (permission 4); "stop" ends. */
    public static void main(String[] args) throws InterruptedException {
        Game.start(args.length > 0 ? args[0] : "Dev");
        System.out.println("Server running at 20 ticks a second; type commands, \"stop\" to end.");
        BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in))) {
                for (String line; (line = in.readLine()) != null; ) if (!line.isBlank()) lines.add(line.trim());
            } catch (IOException ignored) { }
        }, "Server console handler");
        reader.setDaemon(true);
        reader.start();
        long next = System.nanoTime();
        while (true) {
            for (String line; (line = lines.poll()) != null; ) {
                if (line.equals("stop") || line.equals("/stop")) {
                    System.out.println("Stopping the server");
                    // Exits at once, unlike the game's stop command, which saves the worlds first.
                    System.exit(0);
                }
                Game.console(line);
            }
            Game.tick(1);
            Game.client().standinRenderFrame();
            next += 50_000_000L;
            long wait = next - System.nanoTime();
            if (wait > 0) TimeUnit.NANOSECONDS.sleep(wait);
            else next = System.nanoTime();
        }
    }
}

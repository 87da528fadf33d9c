// Stand-in for the game's start: runs the host in the working directory and reads chat lines from the console; "stop" (or the end of input) saves and quits.
package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class Main {
    private static final String EOF = "\u0000eof";

    public static void main(String[] args) throws InterruptedException {
        Game game = Game.start(Path.of("").toAbsolutePath());
        System.out.println("Ready. Type chat lines or /commands as the player Dev; 'stop' saves and quits.");
        BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread console = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8))) {
                for (String line; (line = in.readLine()) != null; ) lines.add(line);
            } catch (IOException e) {
                e.printStackTrace();
            }
            lines.add(EOF);
        }, "Console");
        console.setDaemon(true);
        console.start();
        while (true) {
            long start = System.nanoTime();
            game.tick(1);
            String line;
            while ((line = lines.poll()) != null) {
                String trimmed = line.trim();
                if (trimmed.equals(EOF) || trimmed.equals("stop") || trimmed.equals("/stop")) {
                    game.stop();
                    System.out.println("Stopped.");
                    return;
                }
                if (!trimmed.isEmpty()) game.chat(trimmed);
            }
            long left = TimeUnit.MILLISECONDS.toNanos(50) - (System.nanoTime() - start);
            if (left > 0) TimeUnit.NANOSECONDS.sleep(left);
        }
    }
}

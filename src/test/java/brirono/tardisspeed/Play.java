package brirono.tardisspeed;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import standin.Game;

/**
 * Types commands into the stand-in game, as its player does, and returns what it printed.
 */
final class Play {

    private Play() {
    }

    static String run(Game game, String... commands) {
        PrintStream console = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Autoflush is on, so every command's output reaches the buffer before it is read back.
        System.setOut(new PrintStream(printed, true, StandardCharsets.UTF_8));

        try {
            for (String command : commands) {
                game.run(command);
            }
        } finally {
            // Restores the console even if a command throws, so later tests print normally.
            System.setOut(console);
        }

        return printed.toString(StandardCharsets.UTF_8);
    }
}

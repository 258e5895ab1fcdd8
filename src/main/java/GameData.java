/*
 * Parses a level text resource into the data array, the element objects and the scripts. The first
 * character of each line picks its kind, and the rest is split on spaces into shorts. Element
 * lines build an object chosen by params[0], give it the params and call init, in file order.
 * readLines also serves other text resources, such as the game texts.
 */
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

/**
 * The level, read from a plain text file: "d" the data line (data[8], data[9] the player's x, y),
 * "e" one element's params (params[0] its type: 0 ActionTrigger, 1 CodeInputScreen), "s" one
 * script (its id, then command, element pairs). Lines starting with # are comments.
 */
public class GameData {
    public short[] data;
    public Element[] elements;
    public short[][] scripts;

    public GameData(String path) throws IOException {
        String[] lines = readLines(path);
        Vector found = new Vector();
        Vector scriptList = new Vector();
        for (int i = 0; i < lines.length; ++i) {
            // Blank lines and lines starting with # are skipped.
            if (lines[i].length() == 0 || lines[i].charAt(0) == '#') {
                continue;
            }
            // substring(1) drops the tag letter, so "d 40 160" gives {40, 160}.
            short[] values = numbers(lines[i].substring(1));
            if (lines[i].charAt(0) == 'd') {
                // A later d line replaces an earlier one.
                data = values;
            } else if (lines[i].charAt(0) == 's') {
                scriptList.addElement(values);
            } else {
                // Any tag other than d or s makes an element. Type 0 becomes an ActionTrigger, and
                // every other type becomes a CodeInputScreen.
                Element el = values[0] == 0 ? new ActionTrigger() : new CodeInputScreen();
                el.params = values;
                el.init();
                found.addElement(el);
            }
        }
        elements = new Element[found.size()];
        found.copyInto(elements);
        scripts = new short[scriptList.size()][];
        scriptList.copyInto(scripts);
    }

    /**
     * Runs of spaces count as one separator. Only spaces split tokens, and Short.parseShort throws
     * NumberFormatException on a token that is not a number or lies outside the short range.
     * Example: "  12  -3" gives {12, -3}.
     */
    private static short[] numbers(String line) {
        Vector values = new Vector();
        int start = -1;
        // Treating i == length as a space closes the last token.
        for (int i = 0; i <= line.length(); ++i) {
            boolean space = i == line.length() || line.charAt(i) == ' ';
            if (space && start >= 0) {
                values.addElement(line.substring(start, i));
                start = -1;
            } else if (!space && start < 0) {
                start = i;
            }
        }
        short[] result = new short[values.size()];
        for (int i = 0; i < result.length; ++i) {
            result[i] = Short.parseShort((String) values.elementAt(i));
        }
        return result;
    }

    /**
     * The lines of a UTF-8 text resource.
     */
    public static String[] readLines(String path) throws IOException {
        InputStream in = GameData.class.getResourceAsStream(path);
        if (in == null) {
            // A missing resource becomes an IOException whose message is the path.
            throw new IOException(path);
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        int b;
        while ((b = in.read()) != -1) {
            bytes.write(b);
        }
        in.close();
        String text = new String(bytes.toByteArray(), "UTF-8");
        Vector lines = new Vector();
        int start = 0;
        // Splits on \n and strips a trailing \r, so CRLF files read the same. A text ending in a
        // newline yields a final empty line.
        for (int i = 0; i <= text.length(); ++i) {
            if (i == text.length() || text.charAt(i) == '\n') {
                String line = text.substring(start, i);
                lines.addElement(line.endsWith("\r") ? line.substring(0, line.length() - 1) : line);
                start = i + 1;
            }
        }
        String[] result = new String[lines.size()];
        lines.copyInto(result);
        return result;
    }
}

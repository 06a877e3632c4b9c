// Stand-in for Minecraft's net.minecraft.network.chat.Component: only the members the mod calls.
package net.minecraft.network.chat;

import java.util.Arrays;

/** A literal text or a translation key with its arguments; getString() gives the literal or the key with its args. */
public interface Component {
    String getString();

    default Component withStyle(net.minecraft.ChatFormatting format) {
        return new Styled(this, format);
    }

    static Component literal(String text) {
        return new Literal(text);
    }

    static Component empty() {
        return new Literal("");
    }

    static Component translatable(String key, Object... args) {
        return new Translatable(key, args);
    }

    /** A text drawn in a colour. */
    record Styled(Component text, net.minecraft.ChatFormatting format) implements Component {
        @Override
        public String getString() {
            return this.text.getString();
        }
    }

    record Literal(String text) implements Component {
        @Override
        public String getString() {
            return this.text;
        }
    }

    record Translatable(String key, Object[] args) implements Component {
        @Override
        public String getString() {
            if (this.args.length == 0) {
                return this.key;
            }
            return this.key + Arrays.stream(this.args).map(a -> a instanceof Component c ? c.getString() : String.valueOf(a)).toList();
        }

        @Override
        public boolean equals(Object other) {
            return other instanceof Translatable t && t.key.equals(this.key) && Arrays.equals(t.args, this.args);
        }

        @Override
        public int hashCode() {
            return this.key.hashCode() * 31 + Arrays.hashCode(this.args);
        }
    }
}

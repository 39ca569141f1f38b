/*
 * Breaks a string into per-character sort keys, each tagged with a script or symbol kind, and
 * orders both single keys and whole key lists. split drops whitespace, turns each recognised emoji
 * into one key and every other char into its own key. compareTo ranks kinds first and text second.
 * compareKeyLists folds the per-position results into one signed number, in which the first
 * differing position decides the sign.
 */
package sa.beldelix;

import java.util.ArrayList;
import java.util.List;

import com.vanniktech.emoji.EmojiRange;
import com.vanniktech.emoji.EmojiUtils;
import com.vanniktech.emoji.emoji.Emoji;

public class SortKey implements Comparable<SortKey> {
    public String text;
    public Kind type;

    public enum Kind {
        LATIN, CYRILLIC, DIGIT, SPECIAL, EMOJI
    }

    public SortKey() {
    }

    // Earlier positions weigh more; equal prefixes fall back to the length difference.
    public static int compareKeyLists(List<SortKey> first, List<SortKey> second) {
        // At most 32 positions are weighed, so the largest weight, 2^32, still fits in the long
        // total. Weight 2^(limit-index) exceeds the sum of all later weights. Example: [a, b] vs
        // [a, c] gives limit 2, 0 at index 0, then -1 × 2, for a total of -2.
        int limit = Math.min(Math.min(first.size(), second.size()), 32);
        long total = 0;

        for (int index = 0; index < limit; index++) {
            int comparison = Integer.compare(first.get(index).compareTo(second.get(index)), 0);
            total += comparison * Math.pow(2, limit - index);
        }

        if (total == 0 && first.size() != second.size()) {
            // Only when every compared position ties does the shorter list sort first.
            total += first.size() - second.size();
        }
        // Clamps into int range, because the total can exceed it.
        return (int) Math.max(Integer.MIN_VALUE, Math.min(Integer.MAX_VALUE, total));
    }

    public static List<SortKey> split(String sourceText) {
        List<SortKey> keys = new ArrayList<>();
        if (sourceText == null) return keys;
        // Whitespace is removed first, so emoji start positions from EmojiUtils index into
        // filtered, the same string the loop walks.
        String filtered = sourceText.replaceAll("\\s", "");
        List<EmojiRange> emojiMatches = EmojiUtils.emojis(filtered);

        List<Emoji> emojiList = new ArrayList<>();
        List<Integer> emojiIndices = new ArrayList<>();
        for (EmojiRange match : emojiMatches) {
            emojiList.add(match.emoji);
            emojiIndices.add(match.start);
        }

        for (int index = 0; index < filtered.length(); index++) {
            char currentChar = filtered.charAt(index);
            String currentStr = Character.toString(currentChar);

            // This check runs before the emoji check, so an emoji that begins with one of these
            // characters is never taken as one emoji key.
            if (isSpecialChar(currentChar)) {
                keys.add(new SortKey(currentStr, Kind.SPECIAL));
                continue;
            }

            if (!emojiList.isEmpty() && emojiIndices.contains(index)) {
                Emoji emoji = emojiList.get(emojiIndices.indexOf(index));
                String emojiStr = emoji.getUnicode();
                // Skip the whole emoji; the loop step adds the last position.
                index += emojiStr.length() - 1;
                keys.add(new SortKey(emojiStr, Kind.EMOJI));
                continue;
            }

            if (Character.UnicodeBlock.of(currentChar).equals(Character.UnicodeBlock.CYRILLIC)) {
                keys.add(new SortKey(currentStr, Kind.CYRILLIC));
            } else if (Character.isDigit(currentChar)) {
                keys.add(new SortKey(currentStr, Kind.DIGIT));
            } else {
                // Anything not special, emoji, Cyrillic or digit, other scripts included, counts
                // as LATIN.
                keys.add(new SortKey(currentStr, Kind.LATIN));
            }
        }
        return keys;
    }

    public static boolean isSpecialChar(char ch) {
        return (ch >= 33 && ch <= 47) || (ch >= 58 && ch <= 64) || (ch >= 91 && ch <= 96) || (ch >= 123 && ch <= 126);
    }

    // Order: Cyrillic, Latin, digits, emoji, special characters last.
    @Override
    public int compareTo(SortKey other) {
        if (other.type == Kind.SPECIAL) {
            if (this.type == Kind.SPECIAL) {
                return this.text.compareToIgnoreCase(other.text);
            }
            return -1;
        }
        if (this.type == Kind.SPECIAL) return 1;

        if (other.type == Kind.EMOJI) {
            if (this.type == Kind.EMOJI) {
                boolean isFlag = isFlagEmoji(this.text);
                boolean otherIsFlag = isFlagEmoji(other.text);
                // Among emoji, flags sort after the rest; two of the same group compare by text.
                if (isFlag && !otherIsFlag) return 1;
                if (!isFlag && otherIsFlag) return -1;
                return this.text.compareToIgnoreCase(other.text);
            }
            return -1;
        }
        if (this.type == Kind.EMOJI) return 1;

        if (other.type == Kind.DIGIT) {
            return this.type == Kind.DIGIT ? Integer.compare(this.numericValue(), other.numericValue()) : -1;
        }
        if (this.type == Kind.DIGIT) return 1;

        if (other.type == Kind.CYRILLIC) {
            // Two Cyrillic keys fall through to the text comparison below.
            if (this.type != Kind.CYRILLIC) return 1;
        } else if (this.type == Kind.CYRILLIC) {
            return -1;
        }
        return this.text.compareToIgnoreCase(other.text);
    }

    public final int numericValue() {
        if (type != Kind.DIGIT) return 0;
        // DIGIT keys hold one char that passed Character.isDigit, so this parses a single digit.
        return Integer.parseInt(text);
    }

    public final boolean isFlagEmoji(String emoji) {
        // Only the first code point is tested; codePointAt joins a surrogate pair into one value.
        int codePoint = Character.codePointAt(emoji, 0);
        return (codePoint >= 127462 && codePoint <= 127487) || codePoint == 127937 || codePoint == 127987 || codePoint == 127988;
    }

    public SortKey(String value, Kind kind) {
        this.text = value;
        this.type = kind;
    }
}

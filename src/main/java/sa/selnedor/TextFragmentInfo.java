/*
 * Copies position, text and tag out of a native TextFragment once, in the constructor, into plain
 * Java fields that the getters return.
 */
package sa.selnedor;

import com.app.core.generated.TextFragment;

public class TextFragmentInfo {
    public int position;
    public String text;
    public String tag;

    public TextFragmentInfo(TextFragment textFragment) {
        this.position = textFragment.get_position();
        this.text = textFragment.get_text_fragment();
        this.tag = textFragment.get_tag();
    }

    public int getPosition() {
        return this.position;
    }
    public String getTag() {
        return this.tag;
    }
    public String getText() {
        return this.text;
    }
}

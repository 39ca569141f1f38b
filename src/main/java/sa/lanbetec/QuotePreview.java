/*
 * Holds a snapshot of a quoted message for display alongside a MessageItem. The owner constructs
 * it and keeps it only when initQuote returns true. initQuote copies the quoted message's type and
 * subtype, the quoted id, the quote text and the quoted sender out of the Quote, and clears the
 * thumbnail. The sender is resolved through the owning item's conversation.
 */
package sa.lanbetec;

import android.graphics.Bitmap;

import com.app.core.generated.DBEntityBase;
import com.app.core.generated.Message;
import com.app.core.generated.MessageSubType;
import com.app.core.generated.MessageType;
import com.app.core.generated.Quote;
import com.t1.android.App;

public class QuotePreview {
    public Quote quote;
    public String quotedMessageId;
    public MessageType quotedType;
    public MessageSubType quotedSubtype;
    public SenderInfo quotedSender;
    public Bitmap thumbnail;
    public String quotedText;

    /**
     * Changed only through setLoaded; initQuote leaves it untouched.
     */
    public boolean loaded;

    public MessageItem owner;
    public boolean quotedExists;

    public Message getQuotedMessage() {
        if (quote != null) {
            return quote.get_quoted_message();
        } else {
            return null;
        }
    }


    public String getQuotedMessageId() {
        return quotedMessageId;
    }


    public SenderInfo getQuotedSender() {
        return quotedSender;
    }

    public String getQuotedText() {
        return quotedText;
    }

    public QuotePreview(Quote quote, MessageItem owner) {
        this.quote = quote;
        this.owner = owner;
    }


    /**
     * Fails only when the quote or owner is null; otherwise all four loading steps run and it
     * returns true.
     */
    public boolean initQuote() {
        if (quote == null || owner == null) {
            return false;
        }
        loadQuotedMessage();
        loadQuotedText();
        clearThumbnail();
        loadQuotedSender();
        return true;
    }


    /**
     * When the quoted message is absent, quotedExists is false and the type and subtype stay null,
     * but the quoted id is still read from the quote.
     */
    public final void loadQuotedMessage() {
        Message msg = quote.get_quoted_message();
        quotedExists = msg != null;
        if (quotedExists) {
            quotedType = msg.get_type();
            quotedSubtype = msg.get_subtype();
        }
        quotedMessageId = quote.get_quoted_message_id();
    }


    public final void clearThumbnail() {
        this.thumbnail = null;
    }


    /**
     * The sender is set only when the quote's recipient id is known to the DataHub's recipients;
     * the owner's lookup by that id may still return null.
     */
    public final void loadQuotedSender() {
        DBEntityBase recipient = quote.get_recipient();
        if (recipient == null) {
            return;
        }
        int id = recipient.get_local_id();
        if (App.getDataHub().getRecipients().getById(id) != null) {
            quotedSender = owner.resolveSenderById(id);
        }
    }


    public final void loadQuotedText() {
        quotedText = quote.get_text();
    }


    public boolean isLoaded() {
        return loaded;
    }


    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

}

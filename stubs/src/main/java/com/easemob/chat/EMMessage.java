// Stand-in for the Easemob chat SDK (com.easemob), which no Maven registry serves.
package com.easemob.chat;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for the Easemob chat SDK's message: id, type, sender, receiver, time and the text of a
 * text message. Parcelable, so it can travel in an Intent.
 */
public class EMMessage implements Parcelable {

	/** Kind of message body. */
	public enum Type {
		TXT, IMAGE, LOCATION, VOICE, FILE
	}

	private static final AtomicLong lastId = new AtomicLong();

	private final String msgId;
	private final Type type;
	private final String from;
	private final String to;
	private final String text;
	private final long msgTime;

	EMMessage(String msgId, Type type, String from, String to, String text, long msgTime) {
		this.msgId = msgId;
		this.type = type;
		this.from = from;
		this.to = to;
		this.text = text;
		this.msgTime = msgTime;
	}

	/** A text message from the logged-in user to the given user. */
	public static EMMessage createTxtSendMessage(String text, String to) {
		return new EMMessage(String.valueOf(lastId.incrementAndGet()), Type.TXT, EMChatManager.getInstance().getCurrentUser(), to, text,
				System.currentTimeMillis());
	}

	public String getMsgId() {
		return msgId;
	}

	public Type getType() {
		return type;
	}

	public String getFrom() {
		return from;
	}

	public String getTo() {
		return to;
	}

	/** The text of a text message, else null. */
	public String getText() {
		return text;
	}

	public long getMsgTime() {
		return msgTime;
	}

	/** Messages sent through the stand-in carry no extra attributes, so the default is the answer. */
	public boolean getBooleanAttribute(String key, boolean defaultValue) {
		return defaultValue;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeString(msgId);
		out.writeString(type.name());
		out.writeString(from);
		out.writeString(to);
		out.writeString(text);
		out.writeLong(msgTime);
	}

	public static final Creator<EMMessage> CREATOR = new Creator<EMMessage>() {
		@Override
		public EMMessage createFromParcel(Parcel in) {
			return new EMMessage(in.readString(), Type.valueOf(in.readString()), in.readString(), in.readString(),
					in.readString(), in.readLong());
		}

		@Override
		public EMMessage[] newArray(int size) {
			return new EMMessage[size];
		}
	};
}

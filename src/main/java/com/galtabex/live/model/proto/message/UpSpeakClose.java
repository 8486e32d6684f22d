/*
 * Defines the immutable protobuf message UpSpeakClose, with a string sessionId, a bool video and a
 * string forward, plus its mutable Builder. Incoming bytes go through PARSER into the private
 * parsing constructor, which reads fields by wire tag and keeps any unrecognised tags as unknown
 * fields. Outgoing data goes through writeTo and getSerializedSize, which leave out fields still
 * at their default (empty string or false). The Builder gathers values through setters or
 * mergeFrom, and buildPartial copies them into a new message. Message and Builder each hold the
 * string fields as either a String or a ByteString, converting and caching on demand.
 */
package com.galtabex.live.model.proto.message;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.Parser;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * <pre>
 *连麦关闭消息
 * </pre>
 * <p>
 * Protobuf type {@code com.galtabex.live.model.proto.message.UpSpeakClose}
 */
public final class UpSpeakClose extends GeneratedMessageV3 implements UpSpeakCloseOrBuilder {
	/**
	 * Field numbers as declared in the schema; hashCode mixes them in so that equal values in
	 * different fields hash differently.
	 */
	public static final int SESSIONID_FIELD_NUMBER = 1;
	public static final int VIDEO_FIELD_NUMBER = 2;
	public static final int FORWARD_FIELD_NUMBER = 3;
	private static final long serialVersionUID = 0L;
	/**
	 * Shared empty message: toBuilder and mergeFrom compare against this exact instance to take
	 * fast paths.
	 */
	private static final UpSpeakClose DEFAULT_INSTANCE;
	private static final Parser<UpSpeakClose> PARSER;

	static {
		DEFAULT_INSTANCE = new UpSpeakClose();
		// Parsing runs entirely in the private stream constructor; the parser only wraps it, so
		// partial results surface through the exception's unfinished message.
		PARSER = new AbstractParser<UpSpeakClose>() {
			public UpSpeakClose parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
				return new UpSpeakClose(input, extensionRegistry);
			}
		};
	}

	/**
	 * Tri-state cache for isInitialized: -1 not yet computed, 0 false, 1 true.
	 */
	private byte memoizedIsInitialized = -1;
	/**
	 * Holds either a String or a UTF-8 ByteString; volatile so that the lazy conversion done by
	 * the getters is seen by other threads.
	 */
	private volatile Object sessionId_;
	private boolean video_;
	private volatile Object forward_;

	// Use UpSpeakClose.newBuilder() to construct.
	private UpSpeakClose(GeneratedMessageV3.Builder<?> builder) {
		super(builder);
	}

	/**
	 * The default message has both strings empty and video false, the values that writeTo treats
	 * as absent.
	 */
	private UpSpeakClose() {
		sessionId_ = "";
		forward_ = "";
	}

	private UpSpeakClose(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
		this();
		// A null registry is rejected up front instead of failing later inside parseUnknownField.
		if (extensionRegistry == null) {
			throw new NullPointerException();
		}
		// Tags not handled below are collected here so that they are written back out unchanged by
		// writeTo.
		UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();
		try {
			boolean done = false;
			while (!done) {
				// A tag is (fieldNumber << 3) | wireType, so field 1 as a length-delimited string
				// gives 1*8+2 = 10, field 2 as a varint gives 2*8+0 = 16, and field 3 gives 3*8+2
				// = 26.
				int tag = input.readTag();
				switch (tag) {
					// readTag returns 0 at end of input, which ends the loop normally.
					case 0:
						done = true;
						break;
					// readStringRequireUtf8 throws on bytes that are not valid UTF-8, so a stored
					// sessionId is always decodable.
					case 10: {
						String s = input.readStringRequireUtf8();
						sessionId_ = s;
						break;
					}
					case 16: {
						video_ = input.readBool();
						break;
					}
					case 26: {
						String s = input.readStringRequireUtf8();
						forward_ = s;
						break;
					}
					// parseUnknownField returns false on an end-group tag, which also stops the
					// loop.
					default: {
						if (!parseUnknownField(input, unknownFields,
								extensionRegistry, tag)) {
							done = true;
						}
						break;
					}
				}
			}
		} catch (InvalidProtocolBufferException e) {
			// The partly filled message rides on the exception so that Builder.mergeFrom can still
			// merge the fields read before the error.
			throw e.setUnfinishedMessage(this);
		} catch (IOException e) {
			throw new InvalidProtocolBufferException(e).setUnfinishedMessage(this);
		} finally {
			// Runs on success and on failure alike, so even an unfinished message has a non-null
			// unknown field set.
			this.unknownFields = unknownFields.build();
			makeExtensionsImmutable();
		}
	}

	public static final Descriptors.Descriptor getDescriptor() {
		return UpMsg.internal_static_message_UpSpeakClose_descriptor;
	}

	public static UpSpeakClose getDefaultInstance() {
		return DEFAULT_INSTANCE;
	}

	public static Parser<UpSpeakClose> parser() {
		return PARSER;
	}

	public static UpSpeakClose parseFrom(ByteString data) throws InvalidProtocolBufferException {
		return PARSER.parseFrom(data);
	}

	public static UpSpeakClose parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
		return PARSER.parseFrom(data, extensionRegistry);
	}

	public static UpSpeakClose parseFrom(byte[] data) throws InvalidProtocolBufferException {
		return PARSER.parseFrom(data);
	}

	public static UpSpeakClose parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
		return PARSER.parseFrom(data, extensionRegistry);
	}

	public static UpSpeakClose parseFrom(InputStream input) throws IOException {
		return GeneratedMessageV3.parseWithIOException(PARSER, input);
	}

	public static UpSpeakClose parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
		return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
	}

	/**
	 * Reads a varint length prefix first and then exactly that many bytes, so several messages can
	 * share one stream.
	 */
	public static UpSpeakClose parseDelimitedFrom(InputStream input) throws IOException {
		return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
	}

	public static UpSpeakClose parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
		return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
	}

	public static UpSpeakClose parseFrom(CodedInputStream input) throws IOException {
		return GeneratedMessageV3.parseWithIOException(PARSER, input);
	}

	public static UpSpeakClose parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
		return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
	}

	public static UpSpeakClose parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
		return PARSER.parseFrom(data);
	}

	public static UpSpeakClose parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
		return PARSER.parseFrom(data, extensionRegistry);
	}

	public static UpSpeakClose.Builder newBuilder() {
		// Starts from the default instance, which toBuilder turns into a fresh empty Builder.
		return DEFAULT_INSTANCE.toBuilder();
	}

	public static UpSpeakClose.Builder newBuilder(UpSpeakClose prototype) {
		// Fields of the prototype that hold their default value are skipped by mergeFrom, so the
		// result equals the prototype.
		return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
	}

	@Override
	protected Object newInstance(UnusedPrivateParameter unused) {
		return new UpSpeakClose();
	}

	@Override
	public final UnknownFieldSet getUnknownFields() {
		return this.unknownFields;
	}

	@Override
	protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
		return UpMsg.internal_static_message_UpSpeakClose_fieldAccessorTable
				.ensureFieldAccessorsInitialized(
						UpSpeakClose.class, UpSpeakClose.Builder.class);
	}

	/**
	 * <pre>
	 * 会话标识符
	 * </pre>
	 *
	 * <code>string sessionId = 1;</code>
	 */
	@Override
	public String getSessionId() {
		// The first call after parsing or building from bytes decodes the UTF-8 once and replaces
		// the cached ByteString with the String.
		Object ref = sessionId_;
		if (ref instanceof String) {
			return (String) ref;
		} else {
			ByteString bs =
					(ByteString) ref;
			String s = bs.toStringUtf8();
			sessionId_ = s;
			return s;
		}
	}

	/**
	 * <pre>
	 * 会话标识符
	 * </pre>
	 *
	 * <code>string sessionId = 1;</code>
	 */
	@Override
	public ByteString getSessionIdBytes() {
		// Mirror of getSessionId: encodes a String to UTF-8 once and caches the ByteString for
		// later serialization calls.
		Object ref = sessionId_;
		if (ref instanceof String) {
			ByteString b =
					ByteString.copyFromUtf8(
							(String) ref);
			sessionId_ = b;
			return b;
		} else {
			return (ByteString) ref;
		}
	}

	/**
	 * <pre>
	 * 是否视频连麦
	 * </pre>
	 *
	 * <code>bool video = 2;</code>
	 */
	@Override
	public boolean getVideo() {
		return video_;
	}

	/**
	 * <code>string forward = 3;</code>
	 */
	@Override
	public String getForward() {
		Object ref = forward_;
		if (ref instanceof String) {
			return (String) ref;
		} else {
			ByteString bs =
					(ByteString) ref;
			String s = bs.toStringUtf8();
			forward_ = s;
			return s;
		}
	}

	/**
	 * <code>string forward = 3;</code>
	 */
	@Override
	public ByteString getForwardBytes() {
		Object ref = forward_;
		if (ref instanceof String) {
			ByteString b =
					ByteString.copyFromUtf8(
							(String) ref);
			forward_ = b;
			return b;
		} else {
			return (ByteString) ref;
		}
	}

	@Override
	public final boolean isInitialized() {
		// No field is required, so the first call sets the cache to 1 and every later call returns
		// true.
		byte isInitialized = memoizedIsInitialized;
		if (isInitialized == 1) return true;
		if (isInitialized == 0) return false;

		memoizedIsInitialized = 1;
		return true;
	}

	@Override
	public void writeTo(CodedOutputStream output) throws IOException {
		// Calling getSessionIdBytes here also caches the encoded form, so writeString receives a
		// ByteString and the check and the write share one encoding.
		if (!getSessionIdBytes().isEmpty()) {
			GeneratedMessageV3.writeString(output, 1, sessionId_);
		}
		// Default values are not written; a message with sessionId "", video false and forward ""
		// serializes to only its unknown fields, often zero bytes.
		if (video_ != false) {
			output.writeBool(2, video_);
		}
		if (!getForwardBytes().isEmpty()) {
			GeneratedMessageV3.writeString(output, 3, forward_);
		}
		// Unknown fields are written last, after the known fields in ascending field-number order.
		unknownFields.writeTo(output);
	}

	@Override
	public int getSerializedSize() {
		// memoizedSize of -1 means not yet computed; the message is immutable, so the cached size
		// stays valid.
		int size = memoizedSize;
		if (size != -1) return size;

		size = 0;
		if (!getSessionIdBytes().isEmpty()) {
			size += GeneratedMessageV3.computeStringSize(1, sessionId_);
		}
		// computeBoolSize(2, true) is 2 bytes: one for tag 16 and one for the value.
		if (video_ != false) {
			size += CodedOutputStream
					.computeBoolSize(2, video_);
		}
		if (!getForwardBytes().isEmpty()) {
			size += GeneratedMessageV3.computeStringSize(3, forward_);
		}
		size += unknownFields.getSerializedSize();
		memoizedSize = size;
		return size;
	}

	@Override
	public boolean equals(final Object obj) {
		if (obj == this) {
			return true;
		}
		// Objects of other types are handed to the superclass comparison instead of returning
		// false directly.
		if (!(obj instanceof UpSpeakClose)) {
			return super.equals(obj);
		}
		UpSpeakClose other = (UpSpeakClose) obj;

		// Compares decoded strings, so a String-backed and a ByteString-backed field with the same
		// text are equal.
		if (!getSessionId()
				.equals(other.getSessionId())) return false;
		if (getVideo()
				!= other.getVideo()) return false;
		if (!getForward()
				.equals(other.getForward())) return false;
		// Two messages whose known fields match still differ if they carried different unknown
		// tags.
		if (!unknownFields.equals(other.unknownFields)) return false;
		return true;
	}

	@Override
	public int hashCode() {
		// 0 serves as the "not computed" marker, so a hash that really comes out as 0 is
		// recomputed on each call.
		if (memoizedHashCode != 0) {
			return memoizedHashCode;
		}
		// Each field adds its number (times 37) and then its value (times 53) on top of the
		// descriptor hash, with unknown fields folded in last.
		int hash = 41;
		hash = (19 * hash) + getDescriptor().hashCode();
		hash = (37 * hash) + SESSIONID_FIELD_NUMBER;
		hash = (53 * hash) + getSessionId().hashCode();
		hash = (37 * hash) + VIDEO_FIELD_NUMBER;
		hash = (53 * hash) + Internal.hashBoolean(
				getVideo());
		hash = (37 * hash) + FORWARD_FIELD_NUMBER;
		hash = (53 * hash) + getForward().hashCode();
		hash = (29 * hash) + unknownFields.hashCode();
		memoizedHashCode = hash;
		return hash;
	}

	@Override
	public UpSpeakClose.Builder newBuilderForType() {
		return newBuilder();
	}

	@Override
	public UpSpeakClose.Builder toBuilder() {
		// A builder of the shared default needs nothing merged, so an empty Builder is returned
		// directly.
		return this == DEFAULT_INSTANCE
				? new UpSpeakClose.Builder() : new UpSpeakClose.Builder().mergeFrom(this);
	}

	@Override
	protected UpSpeakClose.Builder newBuilderForType(BuilderParent parent) {
		UpSpeakClose.Builder builder = new UpSpeakClose.Builder(parent);
		return builder;
	}

	@Override
	public Parser<UpSpeakClose> getParserForType() {
		return PARSER;
	}

	@Override
	public UpSpeakClose getDefaultInstanceForType() {
		return DEFAULT_INSTANCE;
	}

	/**
	 * <pre>
	 *连麦关闭消息
	 * </pre>
	 * <p>
	 * Protobuf type {@code com.galtabex.live.model.proto.message.UpSpeakClose}
	 */
	public static final class Builder extends
			GeneratedMessageV3.Builder<UpSpeakClose.Builder> implements
			UpSpeakCloseOrBuilder {
		/**
		 * The Builder keeps the same String-or-ByteString representation as the message, so values
		 * pass to buildPartial without conversion.
		 */
		private Object sessionId_ = "";
		private boolean video_;
		private Object forward_ = "";

		// Construct using com.galtabex.live.model.proto.message.UpSpeakClose.newBuilder()
		private Builder() {
			maybeForceBuilderInitialization();
		}

		private Builder(BuilderParent parent) {
			super(parent);
			maybeForceBuilderInitialization();
		}

		public static final Descriptors.Descriptor getDescriptor() {
			return UpMsg.internal_static_message_UpSpeakClose_descriptor;
		}

		@Override
		protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
			return UpMsg.internal_static_message_UpSpeakClose_fieldAccessorTable
					.ensureFieldAccessorsInitialized(
							UpSpeakClose.class, UpSpeakClose.Builder.class);
		}

		/**
		 * The alwaysUseFieldBuilders test has an empty body because this message has no nested
		 * message fields to prepare.
		 */
		private void maybeForceBuilderInitialization() {
			if (GeneratedMessageV3
					.alwaysUseFieldBuilders) {
			}
		}

		@Override
		public UpSpeakClose.Builder clear() {
			super.clear();
			// Resets every field to the default instance's values as well as the state cleared by
			// super.clear().
			sessionId_ = "";

			video_ = false;

			forward_ = "";

			return this;
		}

		@Override
		public Descriptors.Descriptor getDescriptorForType() {
			return UpMsg.internal_static_message_UpSpeakClose_descriptor;
		}

		@Override
		public UpSpeakClose getDefaultInstanceForType() {
			return UpSpeakClose.getDefaultInstance();
		}

		@Override
		public UpSpeakClose build() {
			// isInitialized is always true here, so build only throws if that method changes.
			UpSpeakClose result = buildPartial();
			if (!result.isInitialized()) {
				throw newUninitializedMessageException(result);
			}
			return result;
		}

		@Override
		public UpSpeakClose buildPartial() {
			// The Builder's current references are assigned straight into the new message; later
			// setter calls replace the Builder's references and leave the built message as it was.
			UpSpeakClose result = new UpSpeakClose(this);
			result.sessionId_ = sessionId_;
			result.video_ = video_;
			result.forward_ = forward_;
			onBuilt();
			return result;
		}

		@Override
		public UpSpeakClose.Builder clone() {
			return super.clone();
		}

		@Override
		public UpSpeakClose.Builder setField(
				Descriptors.FieldDescriptor field,
				Object value) {
			return super.setField(field, value);
		}

		@Override
		public UpSpeakClose.Builder clearField(
				Descriptors.FieldDescriptor field) {
			return super.clearField(field);
		}

		@Override
		public UpSpeakClose.Builder clearOneof(
				Descriptors.OneofDescriptor oneof) {
			return super.clearOneof(oneof);
		}

		@Override
		public UpSpeakClose.Builder setRepeatedField(
				Descriptors.FieldDescriptor field,
				int index, Object value) {
			return super.setRepeatedField(field, index, value);
		}

		@Override
		public UpSpeakClose.Builder addRepeatedField(
				Descriptors.FieldDescriptor field,
				Object value) {
			return super.addRepeatedField(field, value);
		}

		@Override
		public UpSpeakClose.Builder mergeFrom(Message other) {
			// Same-type messages take the field-by-field merge below; any other Message goes
			// through the descriptor-based merge in the superclass.
			if (other instanceof UpSpeakClose) {
				return mergeFrom((UpSpeakClose) other);
			} else {
				super.mergeFrom(other);
				return this;
			}
		}

		public UpSpeakClose.Builder mergeFrom(UpSpeakClose other) {
			// Merging the default instance cannot change anything, so it returns at once without
			// calling onChanged.
			if (other == UpSpeakClose.getDefaultInstance()) return this;
			// Only non-default values overwrite: merging a message with sessionId "" keeps the
			// Builder's current sessionId, so merge cannot clear a field.
			if (!other.getSessionId().isEmpty()) {
				sessionId_ = other.sessionId_;
				onChanged();
			}
			// A false video in the other message never resets a true value already in the Builder.
			if (other.getVideo() != false) {
				setVideo(other.getVideo());
			}
			if (!other.getForward().isEmpty()) {
				forward_ = other.forward_;
				onChanged();
			}
			// Unknown fields are combined with the Builder's own, not replaced.
			this.mergeUnknownFields(other.unknownFields);
			onChanged();
			return this;
		}

		@Override
		public final boolean isInitialized() {
			return true;
		}

		@Override
		public UpSpeakClose.Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
			UpSpeakClose parsedMessage = null;
			try {
				// parsePartialFrom skips the isInitialized check, which the plain parse path would
				// otherwise apply.
				parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
			} catch (InvalidProtocolBufferException e) {
				// On a parse error the fields read so far are kept in parsedMessage, merged in the
				// finally block, and the original IOException is rethrown if one caused the error.
				parsedMessage = (UpSpeakClose) e.getUnfinishedMessage();
				throw e.unwrapIOException();
			} finally {
				if (parsedMessage != null) {
					mergeFrom(parsedMessage);
				}
			}
			return this;
		}

		/**
		 * <pre>
		 * 会话标识符
		 * </pre>
		 *
		 * <code>string sessionId = 1;</code>
		 */
		@Override
		public String getSessionId() {
			Object ref = sessionId_;
			if (!(ref instanceof String)) {
				ByteString bs =
						(ByteString) ref;
				String s = bs.toStringUtf8();
				sessionId_ = s;
				return s;
			} else {
				return (String) ref;
			}
		}

		/**
		 * <pre>
		 * 会话标识符
		 * </pre>
		 *
		 * <code>string sessionId = 1;</code>
		 */
		@Override
		public ByteString getSessionIdBytes() {
			Object ref = sessionId_;
			if (ref instanceof String) {
				ByteString b =
						ByteString.copyFromUtf8(
								(String) ref);
				sessionId_ = b;
				return b;
			} else {
				return (ByteString) ref;
			}
		}

		/**
		 * <pre>
		 * 会话标识符
		 * </pre>
		 *
		 * <code>string sessionId = 1;</code>
		 */
		public UpSpeakClose.Builder setSessionId(
				String value) {
			// Null is rejected because the field's representation cannot be null; clearSessionId
			// is the way to reset it.
			if (value == null) {
				throw new NullPointerException();
			}

			sessionId_ = value;
			onChanged();
			return this;
		}

		/**
		 * <pre>
		 * 会话标识符
		 * </pre>
		 *
		 * <code>string sessionId = 1;</code>
		 */
		public UpSpeakClose.Builder clearSessionId() {

			// The default instance's sessionId is "", so this is the same as setting an empty
			// string.
			sessionId_ = getDefaultInstance().getSessionId();
			onChanged();
			return this;
		}

		/**
		 * <pre>
		 * 会话标识符
		 * </pre>
		 *
		 * <code>string sessionId = 1;</code>
		 */
		public UpSpeakClose.Builder setSessionIdBytes(
				ByteString value) {
			if (value == null) {
				throw new NullPointerException();
			}
			// Rejects bytes that are not valid UTF-8, matching the check applied when parsing.
			checkByteStringIsUtf8(value);

			sessionId_ = value;
			onChanged();
			return this;
		}

		/**
		 * <pre>
		 * 是否视频连麦
		 * </pre>
		 *
		 * <code>bool video = 2;</code>
		 */
		@Override
		public boolean getVideo() {
			return video_;
		}

		/**
		 * <pre>
		 * 是否视频连麦
		 * </pre>
		 *
		 * <code>bool video = 2;</code>
		 */
		public UpSpeakClose.Builder setVideo(boolean value) {

			// onChanged lets a parent builder that holds this one be notified of the change.
			video_ = value;
			onChanged();
			return this;
		}

		/**
		 * <pre>
		 * 是否视频连麦
		 * </pre>
		 *
		 * <code>bool video = 2;</code>
		 */
		public UpSpeakClose.Builder clearVideo() {

			video_ = false;
			onChanged();
			return this;
		}

		/**
		 * <code>string forward = 3;</code>
		 */
		@Override
		public String getForward() {
			Object ref = forward_;
			if (!(ref instanceof String)) {
				ByteString bs =
						(ByteString) ref;
				String s = bs.toStringUtf8();
				forward_ = s;
				return s;
			} else {
				return (String) ref;
			}
		}

		/**
		 * <code>string forward = 3;</code>
		 */
		@Override
		public ByteString getForwardBytes() {
			Object ref = forward_;
			if (ref instanceof String) {
				ByteString b =
						ByteString.copyFromUtf8(
								(String) ref);
				forward_ = b;
				return b;
			} else {
				return (ByteString) ref;
			}
		}

		/**
		 * <code>string forward = 3;</code>
		 */
		public UpSpeakClose.Builder setForward(
				String value) {
			if (value == null) {
				throw new NullPointerException();
			}

			// Stores the String as given; conversion to bytes waits until getForwardBytes or
			// serialization needs it.
			forward_ = value;
			onChanged();
			return this;
		}

		/**
		 * <code>string forward = 3;</code>
		 */
		public UpSpeakClose.Builder clearForward() {

			forward_ = getDefaultInstance().getForward();
			onChanged();
			return this;
		}

		/**
		 * <code>string forward = 3;</code>
		 */
		public UpSpeakClose.Builder setForwardBytes(
				ByteString value) {
			if (value == null) {
				throw new NullPointerException();
			}
			// Same UTF-8 check as setSessionIdBytes, so getForward can always decode the stored
			// bytes.
			checkByteStringIsUtf8(value);

			forward_ = value;
			onChanged();
			return this;
		}

		@Override
		public final UpSpeakClose.Builder setUnknownFields(
				final UnknownFieldSet unknownFields) {
			return super.setUnknownFields(unknownFields);
		}

		@Override
		public final UpSpeakClose.Builder mergeUnknownFields(
				final UnknownFieldSet unknownFields) {
			return super.mergeUnknownFields(unknownFields);
		}

	}
}

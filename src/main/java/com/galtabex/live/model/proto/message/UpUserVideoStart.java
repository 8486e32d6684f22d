/*
 * An immutable protocol-buffer message holding two strings (sessionId, field 1; forward, field 3),
 * three int32 values (streamId 11, codec 12, frameRate 14) and an optional nested Size
 * (resolution, 13). Instances come either from the nested Builder, whose buildPartial copies its
 * fields into a new object, or from PARSER, which runs the stream constructor that reads tags
 * until end of input. String fields hold a String or a ByteString and convert lazily, caching the
 * converted form back into the field. Serialization writes only non-default values plus unknown
 * fields, and size and hash are memoized after their first computation.
 */
package com.galtabex.live.model.proto.message;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.Parser;
import com.google.protobuf.SingleFieldBuilderV3;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class UpUserVideoStart extends
    GeneratedMessageV3 implements
    UpUserVideoStartOrBuilder {
  private static final long serialVersionUID = 0L;
  // Use UpUserVideoStart.newBuilder() to construct.
  private UpUserVideoStart(GeneratedMessageV3.Builder<?> builder) {
    super(builder);
  }
  /**
   * Used for DEFAULT_INSTANCE and as the start of parsing: strings start empty so getters never
   * see null, the ints default to 0, and a null resolution_ means the field is absent.
   */
  private UpUserVideoStart() {
    sessionId_ = "";
    forward_ = "";
  }

  @Override
  @SuppressWarnings({"unused"})
  protected Object newInstance(
      UnusedPrivateParameter unused) {
    return new UpUserVideoStart();
  }

  @Override
  public final UnknownFieldSet
  getUnknownFields() {
    return this.unknownFields;
  }
  /**
   * Reads one message from the stream. Each tag is (field number << 3) | wire type, so 10 is field
   * 1 length-delimited, 26 is field 3, 88 is field 11 varint, 96 is field 12, 106 is field 13
   * length-delimited and 112 is field 14. A known field sent with another wire type, for example
   * field 1 as tag 8, matches no case and is kept as an unknown field.
   */
  private UpUserVideoStart(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    this();
    // The registry is rejected before any byte is read.
    if (extensionRegistry == null) {
      throw new NullPointerException();
    }
    UnknownFieldSet.Builder unknownFields =
        UnknownFieldSet.newBuilder();
    try {
    boolean done = false;
    while (!done) {
      // readTag returns 0 at end of input, which ends the loop.
      int tag = input.readTag();
      switch (tag) {
        case 0:
          done = true;
          break;
        default: {
          // Unrecognised tags are stored in unknownFields so they survive a re-serialize; false
          // means an end-group tag, which also stops reading.
          if (!parseUnknownField(
              input, unknownFields, extensionRegistry, tag)) {
            done = true;
          }
          break;
        }
        case 10: {
          // Invalid UTF-8 raises InvalidProtocolBufferException here instead of being decoded
          // leniently.
          String s = input.readStringRequireUtf8();

          sessionId_ = s;
          break;
        }
        case 26: {
          String s = input.readStringRequireUtf8();

          forward_ = s;
          break;
        }
        case 88: {

          // If a scalar field appears more than once, the last value read wins.
          streamId_ = input.readInt32();
          break;
        }
        case 96: {

          codec_ = input.readInt32();
          break;
        }
        case 106: {
          // When resolution occurs twice in one input, the second copy is merged into the first
          // instead of replacing it, so fields set only in the first occurrence are kept.
          Size.Builder subBuilder = null;
          if (resolution_ != null) {
            subBuilder = resolution_.toBuilder();
          }
          resolution_ = input.readMessage(Size.parser(), extensionRegistry);
          if (subBuilder != null) {
            subBuilder.mergeFrom(resolution_);
            resolution_ = subBuilder.buildPartial();
          }

          break;
        }
        case 112: {

          frameRate_ = input.readInt32();
          break;
        }
      }
    }
  } catch (InvalidProtocolBufferException e) {
    // The partly filled message travels with the exception so callers such as Builder.mergeFrom
    // can still use what was read before the failure.
    throw e.setUnfinishedMessage(this);
  } catch (IOException e) {
    // Plain I/O failures are wrapped so this constructor only throws
    // InvalidProtocolBufferException.
    throw new InvalidProtocolBufferException(e).setUnfinishedMessage(this);
  } finally {
    // Runs on success and failure alike, so unknown fields gathered before an error stay attached
    // to the unfinished message.
    this.unknownFields = unknownFields.build();
    makeExtensionsImmutable();
  }
}
public static final Descriptors.Descriptor
getDescriptor() {
  return UpMsg.internal_static_message_UpUserVideoStart_descriptor;
}

@Override
protected FieldAccessorTable
internalGetFieldAccessorTable() {
  // Binds reflective field access for this class and its Builder on first use; later calls reuse
  // the bound table.
  return UpMsg.internal_static_message_UpUserVideoStart_fieldAccessorTable
      .ensureFieldAccessorsInitialized(
          UpUserVideoStart.class, UpUserVideoStart.Builder.class);
}

    public static final int SESSIONID_FIELD_NUMBER = 1;
    /**
     * Holds either a String or its UTF-8 ByteString; volatile because getters swap one
     * representation for the other after the message is built.
     */
    private volatile Object sessionId_;

    /**
     * <code>string sessionId = 1;</code>
     */
    public String getSessionId() {
        // A ByteString from the parser is decoded once and the String cached, so later calls
        // return it directly.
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
     * <code>string sessionId = 1;</code>
     */
    public ByteString
    getSessionIdBytes() {
        // The inverse of getSessionId: the encoded bytes are cached, so writeTo and
        // getSerializedSize, which both call this, encode the text only once.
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

    public static final int FORWARD_FIELD_NUMBER = 3;
    private volatile Object forward_;

    /**
     * <code>string forward = 3;</code>
     */
    public String getForward() {
        // Same lazy String/ByteString caching as getSessionId.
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
    public ByteString
    getForwardBytes() {
        // Same byte caching as getSessionIdBytes, used by writeTo and getSerializedSize.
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

    public static final int STREAMID_FIELD_NUMBER = 11;
    private int streamId_;

    /**
     * <code>int32 streamId = 11;</code>
     */
    public int getStreamId() {
        return streamId_;
    }

    public static final int CODEC_FIELD_NUMBER = 12;
    private int codec_;

    /**
     * <code>int32 codec = 12;</code>
     */
    public int getCodec() {
        return codec_;
    }

    public static final int RESOLUTION_FIELD_NUMBER = 13;
    /**
     * Unlike the scalars, this field has presence: null means unset, so an explicitly set default
     * Size is still distinguishable from absence.
     */
    private Size resolution_;

    /**
     * <code>.message.Size resolution = 13;</code>
     */
    public boolean hasResolution() {
        return resolution_ != null;
    }

    /**
     * <code>.message.Size resolution = 13;</code>
     */
    public Size getResolution() {
        // Never returns null; when unset, callers get the shared empty Size, so check
        // hasResolution to tell the two apart.
        return resolution_ == null ? Size.getDefaultInstance() : resolution_;
    }

    /**
     * <code>.message.Size resolution = 13;</code>
     */
    public SizeOrBuilder getResolutionOrBuilder() {
        // The built message is immutable, so the message itself serves as the read-only view.
        return getResolution();
    }

    public static final int FRAMERATE_FIELD_NUMBER = 14;
    private int frameRate_;

    /**
     * <code>int32 frameRate = 14;</code>
     */
    public int getFrameRate() {
        return frameRate_;
    }

    /**
     * -1 means not yet checked, 1 means initialized. No field here is required, so the first call
     * stores 1 and every call returns true.
     */
    private byte memoizedIsInitialized = -1;

    @Override
    public final boolean isInitialized() {
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized == 1) {
            return true;
        }
        if (isInitialized == 0) {
            return false;
        }

        memoizedIsInitialized = 1;
        return true;
    }

    @Override
    public void writeTo(CodedOutputStream output)
        throws IOException {
        // Fields are written in ascending field-number order and only when non-default: an empty
        // string or a zero int is skipped, so an all-default message writes only its unknown
        // fields. Example: streamId 5 alone gives two bytes, tag 88 then varint 5.
        if (!getSessionIdBytes().isEmpty()) {
            // writeString accepts either representation held in sessionId_; getSessionIdBytes
            // above has already ensured the bytes are cached.
            GeneratedMessageV3.writeString(output, 1, sessionId_);
        }
        if (!getForwardBytes().isEmpty()) {
            GeneratedMessageV3.writeString(output, 3, forward_);
        }
        if (streamId_ != 0) {
            output.writeInt32(11, streamId_);
        }
        if (codec_ != 0) {
            output.writeInt32(12, codec_);
        }
        if (resolution_ != null) {
            // Written whenever present, even if the Size is empty, because presence and not value
            // decides.
            output.writeMessage(13, getResolution());
        }
        if (frameRate_ != 0) {
            output.writeInt32(14, frameRate_);
        }
        unknownFields.writeTo(output);
    }

    @Override
    public int getSerializedSize() {
        // memoizedSize starts at -1; once computed, the cached value is returned because the
        // message cannot change.
        int size = memoizedSize;
        if (size != -1) {
            return size;
        }

        // Each condition must mirror writeTo exactly, or the reported size and the written bytes
        // disagree. Example: sessionId "ab" adds 4 (tag, length 2, two bytes) and frameRate 30
        // adds 2.
        size = 0;
        if (!getSessionIdBytes().isEmpty()) {
            size += GeneratedMessageV3.computeStringSize(1, sessionId_);
        }
        if (!getForwardBytes().isEmpty()) {
            size += GeneratedMessageV3.computeStringSize(3, forward_);
        }
        if (streamId_ != 0) {
            size += CodedOutputStream
                .computeInt32Size(11, streamId_);
        }
        if (codec_ != 0) {
            size += CodedOutputStream
                .computeInt32Size(12, codec_);
        }
        if (resolution_ != null) {
            size += CodedOutputStream
                .computeMessageSize(13, getResolution());
        }
        if (frameRate_ != 0) {
            size += CodedOutputStream
                .computeInt32Size(14, frameRate_);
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
        if (!(obj instanceof UpUserVideoStart)) {
            // Objects of another class go to the superclass comparison rather than being rejected
            // here.
            return super.equals(obj);
        }
        UpUserVideoStart other = (UpUserVideoStart) obj;

        // Strings compare by decoded text, so a parsed ByteString and a set String with the same
        // characters are equal.
        if (!getSessionId()
            .equals(other.getSessionId())) {
            return false;
        }
        if (!getForward()
            .equals(other.getForward())) {
            return false;
        }
        if (getStreamId()
            != other.getStreamId()) {
            return false;
        }
        if (getCodec()
            != other.getCodec()) {
            return false;
        }
        // Presence is compared first, so an unset resolution and an empty Size that is set are
        // unequal.
        if (hasResolution() != other.hasResolution()) {
            return false;
        }
        if (hasResolution()) {
            if (!getResolution()
                .equals(other.getResolution())) {
                return false;
            }
        }
        if (getFrameRate()
            != other.getFrameRate()) {
            return false;
        }
        // Unknown fields count toward equality, so two messages differing only in unrecognised
        // data are not equal.
        if (!unknownFields.equals(other.unknownFields)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // 0 means not computed yet; a hash that happens to be 0 is recomputed on every call but is
        // still correct.
        if (memoizedHashCode != 0) {
            return memoizedHashCode;
        }
        int hash = 41;
        // Each field mixes its number and value; resolution is mixed in only when present, keeping
        // hashCode consistent with equals.
        hash = (19 * hash) + getDescriptor().hashCode();
        hash = (37 * hash) + SESSIONID_FIELD_NUMBER;
        hash = (53 * hash) + getSessionId().hashCode();
        hash = (37 * hash) + FORWARD_FIELD_NUMBER;
        hash = (53 * hash) + getForward().hashCode();
        hash = (37 * hash) + STREAMID_FIELD_NUMBER;
        hash = (53 * hash) + getStreamId();
        hash = (37 * hash) + CODEC_FIELD_NUMBER;
        hash = (53 * hash) + getCodec();
        if (hasResolution()) {
            hash = (37 * hash) + RESOLUTION_FIELD_NUMBER;
            hash = (53 * hash) + getResolution().hashCode();
        }
        hash = (37 * hash) + FRAMERATE_FIELD_NUMBER;
        hash = (53 * hash) + getFrameRate();
        hash = (29 * hash) + unknownFields.hashCode();
        memoizedHashCode = hash;
        return hash;
    }

    /**
     * The in-memory parseFrom overloads delegate to PARSER and report malformed input as
     * InvalidProtocolBufferException.
     */
    public static UpUserVideoStart parseFrom(
        ByteBuffer data)
        throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static UpUserVideoStart parseFrom(
        ByteBuffer data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static UpUserVideoStart parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static UpUserVideoStart parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static UpUserVideoStart parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static UpUserVideoStart parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    /**
     * Stream overloads go through parseWithIOException so a genuine I/O error surfaces as
     * IOException rather than wrapped.
     */
    public static UpUserVideoStart parseFrom(InputStream input)
        throws IOException {
        return GeneratedMessageV3
            .parseWithIOException(PARSER, input);
    }

    public static UpUserVideoStart parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
        return GeneratedMessageV3
            .parseWithIOException(PARSER, input, extensionRegistry);
    }

    /**
     * Reads a varint length prefix and then exactly that many bytes, so several messages can share
     * one stream; returns null when the stream is already at its end.
     */
    public static UpUserVideoStart parseDelimitedFrom(InputStream input)
        throws IOException {
        return GeneratedMessageV3
            .parseDelimitedWithIOException(PARSER, input);
    }

    public static UpUserVideoStart parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
        return GeneratedMessageV3
            .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }

    public static UpUserVideoStart parseFrom(
        CodedInputStream input)
        throws IOException {
        return GeneratedMessageV3
            .parseWithIOException(PARSER, input);
    }

    public static UpUserVideoStart parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
        return GeneratedMessageV3
            .parseWithIOException(PARSER, input, extensionRegistry);
    }

    @Override
    public Builder newBuilderForType() {
        return newBuilder();
    }

    public static Builder newBuilder() {
        // toBuilder on the default instance takes the shortcut to an empty Builder.
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(UpUserVideoStart prototype) {
        // Merging copies only non-default values from the prototype, which yields an equal message
        // because defaults already match.
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    @Override
    public Builder toBuilder() {
        // Skips the merge for the default instance, since every field is already at its default.
        return this == DEFAULT_INSTANCE
            ? new Builder() : new Builder().mergeFrom(this);
    }

    @Override
    protected Builder newBuilderForType(
        BuilderParent parent) {
        // The parent is notified when this builder changes, which lets an enclosing builder track
        // edits to a nested one.
        Builder builder = new Builder(parent);
        return builder;
    }

    /**
     * Protobuf type {@code com.galtabex.live.model.proto.message.UpUserVideoStart}
     */
    public static final class Builder extends
        GeneratedMessageV3.Builder<Builder> implements
        // @@protoc_insertion_point(builder_implements:com.galtabex.live.model.proto.message.UpUserVideoStart)
        UpUserVideoStartOrBuilder {

        /**
         * Mirrors the message fields; sessionId_ and forward_ may hold a String or a ByteString,
         * as in the message.
         */
        private Object sessionId_ = "";
        private Object forward_ = "";
        private int streamId_;
        private int codec_;
        /**
         * Exactly one of resolution_ and resolutionBuilder_ carries the value: once the field
         * builder exists, resolution_ is nulled and all access goes through it.
         */
        private Size resolution_;
        private SingleFieldBuilderV3<
            Size, Size.Builder, SizeOrBuilder> resolutionBuilder_;
        private int frameRate_;

        public static final Descriptors.Descriptor
        getDescriptor() {
            return UpMsg.internal_static_message_UpUserVideoStart_descriptor;
        }

        @Override
        protected FieldAccessorTable
        internalGetFieldAccessorTable() {
            return UpMsg.internal_static_message_UpUserVideoStart_fieldAccessorTable
                .ensureFieldAccessorsInitialized(
                    UpUserVideoStart.class, UpUserVideoStart.Builder.class);
        }

        // Construct using com.galtabex.live.model.proto.message.UpUserVideoStart.newBuilder()
        private Builder() {
            maybeForceBuilderInitialization();
        }

        private Builder(
            BuilderParent parent) {
            super(parent);
            maybeForceBuilderInitialization();
        }

        private void maybeForceBuilderInitialization() {
            if (GeneratedMessageV3.alwaysUseFieldBuilders) {
            }
        }

        @Override
        public Builder clear() {
            // Resets every field to the same defaults the no-arg message constructor uses, and
            // drops any nested resolution builder so a later getResolutionBuilder starts fresh.
            super.clear();
            sessionId_ = "";

            forward_ = "";

            streamId_ = 0;

            codec_ = 0;

            if (resolutionBuilder_ == null) {
                resolution_ = null;
            } else {
                resolution_ = null;
                resolutionBuilder_ = null;
            }
            frameRate_ = 0;

            return this;
        }

        @Override
        public Descriptors.Descriptor
        getDescriptorForType() {
            return UpMsg.internal_static_message_UpUserVideoStart_descriptor;
        }

        @Override
        public UpUserVideoStart getDefaultInstanceForType() {
            return UpUserVideoStart.getDefaultInstance();
        }

        @Override
        public UpUserVideoStart build() {
            // isInitialized on the message always returns true, so this build does not throw for
            // missing fields.
            UpUserVideoStart result = buildPartial();
            if (!result.isInitialized()) {
                throw newUninitializedMessageException(result);
            }
            return result;
        }

        @Override
        public UpUserVideoStart buildPartial() {
            // Values are copied by reference; strings, ints and built Size messages are immutable,
            // so later edits to this builder do not reach the returned message.
            UpUserVideoStart result = new UpUserVideoStart(this);
            result.sessionId_ = sessionId_;
            result.forward_ = forward_;
            result.streamId_ = streamId_;
            result.codec_ = codec_;
            if (resolutionBuilder_ == null) {
                result.resolution_ = resolution_;
            } else {
                // A live nested builder is built now, freezing its current state into the result.
                result.resolution_ = resolutionBuilder_.build();
            }
            result.frameRate_ = frameRate_;
            // Lets the base builder record that a message was produced from this state.
            onBuilt();
            return result;
        }

        @Override
        public Builder clone() {
            return (Builder) super.clone();
        }

        @Override
        public Builder setField(
            Descriptors.FieldDescriptor field,
            Object value) {
            return (Builder) super.setField(field, value);
        }

        @Override
        public Builder clearField(
            Descriptors.FieldDescriptor field) {
            return (Builder) super.clearField(field);
        }

        @Override
        public Builder clearOneof(
            Descriptors.OneofDescriptor oneof) {
            return (Builder) super.clearOneof(oneof);
        }

        @Override
        public Builder setRepeatedField(
            Descriptors.FieldDescriptor field,
            int index, Object value) {
            return (Builder) super.setRepeatedField(field, index, value);
        }

        @Override
        public Builder addRepeatedField(
            Descriptors.FieldDescriptor field,
            Object value) {
            return (Builder) super.addRepeatedField(field, value);
        }

        @Override
        public Builder mergeFrom(Message other) {
            // Same-class messages take the field-by-field merge; any other message goes through
            // the superclass's reflective merge.
            if (other instanceof UpUserVideoStart) {
                return mergeFrom((UpUserVideoStart) other);
            } else {
                super.mergeFrom(other);
                return this;
            }
        }

        public Builder mergeFrom(UpUserVideoStart other) {
            // Merging the default instance changes nothing, so it returns at once.
            if (other == UpUserVideoStart.getDefaultInstance()) {
                return this;
            }
            // Only non-empty strings overwrite; the raw representation is copied without
            // conversion.
            if (!other.getSessionId().isEmpty()) {
                sessionId_ = other.sessionId_;
                onChanged();
            }
            if (!other.getForward().isEmpty()) {
                forward_ = other.forward_;
                onChanged();
            }
            // Only non-zero ints overwrite. Example: this builder has codec 2, other has codec 0
            // and streamId 7; the result keeps codec 2 and takes streamId 7.
            if (other.getStreamId() != 0) {
                setStreamId(other.getStreamId());
            }
            if (other.getCodec() != 0) {
                setCodec(other.getCodec());
            }
            // The nested Size is merged into any existing value instead of replacing it.
            if (other.hasResolution()) {
                mergeResolution(other.getResolution());
            }
            if (other.getFrameRate() != 0) {
                setFrameRate(other.getFrameRate());
            }
            this.mergeUnknownFields(other.unknownFields);
            onChanged();
            return this;
        }

        @Override
        public final boolean isInitialized() {
            return true;
        }

        @Override
        public Builder mergeFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
            // Parses a whole message first and merges it at the end, so a failure partway through
            // still merges the fields read before the error.
            UpUserVideoStart parsedMessage = null;
            try {
                parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
                parsedMessage = (UpUserVideoStart) e.getUnfinishedMessage();
                // Rethrows the original IOException when the failure wrapped one, otherwise the
                // parse error itself.
                throw e.unwrapIOException();
            } finally {
                if (parsedMessage != null) {
                    mergeFrom(parsedMessage);
                }
            }
            return this;
        }

        /**
         * <code>string sessionId = 1;</code>
         */
        public String getSessionId() {
            // Same lazy decoding and caching as the message getter.
            Object ref = sessionId_;
            if (!(ref instanceof String)) {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                sessionId_ = s;
                return s;
            } else {
                return (String) ref;
            }
        }

        /**
         * <code>string sessionId = 1;</code>
         */
        public ByteString
        getSessionIdBytes() {
            // Same byte caching as the message getter.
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
         * <code>string sessionId = 1;</code>
         */
        public Builder setSessionId(
            String value) {
            // Null is rejected; an empty string is allowed and has the same effect as
            // clearSessionId.
            if (value == null) {
                throw new NullPointerException();
            }

            sessionId_ = value;
            onChanged();
            return this;
        }

        /**
         * <code>string sessionId = 1;</code>
         */
        public Builder clearSessionId() {

            // Resets to the default instance's value, the empty string.
            sessionId_ = getDefaultInstance().getSessionId();
            onChanged();
            return this;
        }

        /**
         * <code>string sessionId = 1;</code>
         */
        public Builder setSessionIdBytes(
            ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            // Rejects bytes that are not valid UTF-8 before storing them, so the String getter can
            // always decode them.
            checkByteStringIsUtf8(value);

            sessionId_ = value;
            onChanged();
            return this;
        }

        /**
         * <code>string forward = 3;</code>
         */
        public String getForward() {
            Object ref = forward_;
            if (!(ref instanceof String)) {
                ByteString bs = (ByteString) ref;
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
        public ByteString
        getForwardBytes() {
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
        public Builder setForward(
            String value) {
            if (value == null) {
                throw new NullPointerException();
            }

            // Null is rejected here; an empty string clears the field.
            forward_ = value;
            onChanged();
            return this;
        }

        /**
         * <code>string forward = 3;</code>
         */
        public Builder clearForward() {

            forward_ = getDefaultInstance().getForward();
            onChanged();
            return this;
        }

        /**
         * <code>string forward = 3;</code>
         */
        public Builder setForwardBytes(
            ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            // Same UTF-8 check as setSessionIdBytes.
            checkByteStringIsUtf8(value);

            forward_ = value;
            onChanged();
            return this;
        }

        /**
         * <code>int32 streamId = 11;</code>
         */
        public int getStreamId() {
            return streamId_;
        }

        /**
         * <code>int32 streamId = 11;</code>
         */
        public Builder setStreamId(int value) {

            // Setting 0 makes the field indistinguishable from unset; it will not be serialized.
            streamId_ = value;
            onChanged();
            return this;
        }

        /**
         * <code>int32 streamId = 11;</code>
         */
        public Builder clearStreamId() {

            streamId_ = 0;
            onChanged();
            return this;
        }

        /**
         * <code>int32 codec = 12;</code>
         */
        public int getCodec() {
            return codec_;
        }

        /**
         * <code>int32 codec = 12;</code>
         */
        public Builder setCodec(int value) {

            codec_ = value;
            onChanged();
            return this;
        }

        /**
         * <code>int32 codec = 12;</code>
         */
        public Builder clearCodec() {

            codec_ = 0;
            onChanged();
            return this;
        }

        /**
         * <code>.message.Size resolution = 13;</code>
         */
        public boolean hasResolution() {
            // True if either holder has a value; after getResolutionBuilder is called it stays
            // true even if nothing is set on the nested builder.
            return resolutionBuilder_ != null || resolution_ != null;
        }

        /**
         * <code>.message.Size resolution = 13;</code>
         */
        public Size getResolution() {
            // With a nested builder active, its current state is built into a Size on each call.
            if (resolutionBuilder_ == null) {
                return resolution_ == null ? Size.getDefaultInstance() : resolution_;
            } else {
                return resolutionBuilder_.getMessage();
            }
        }

        /**
         * <code>.message.Size resolution = 13;</code>
         */
        public Builder setResolution(Size value) {
            // Without a nested builder, null is rejected here; with one, the value is passed on to
            // it.
            if (resolutionBuilder_ == null) {
                if (value == null) {
                    throw new NullPointerException();
                }
                resolution_ = value;
                onChanged();
            } else {
                resolutionBuilder_.setMessage(value);
            }

            return this;
        }

        /**
         * <code>.message.Size resolution = 13;</code>
         */
        public Builder setResolution(
            Size.Builder builderForValue) {
            if (resolutionBuilder_ == null) {
                // The given builder is built immediately; later changes to it are not reflected
                // here.
                resolution_ = builderForValue.build();
                onChanged();
            } else {
                resolutionBuilder_.setMessage(builderForValue.build());
            }

            return this;
        }

        /**
         * <code>.message.Size resolution = 13;</code>
         */
        public Builder mergeResolution(Size value) {
            // An existing value is copied and the new one merged into the copy, keeping fields the
            // new value leaves unset; with no existing value the argument is adopted as is.
            if (resolutionBuilder_ == null) {
                if (resolution_ != null) {
                    resolution_ =
                        Size.newBuilder(resolution_).mergeFrom(value).buildPartial();
                } else {
                    resolution_ = value;
                }
                onChanged();
            } else {
                resolutionBuilder_.mergeFrom(value);
            }

            return this;
        }

        /**
         * <code>.message.Size resolution = 13;</code>
         */
        public Builder clearResolution() {
            // Dropping the nested builder as well means the next getResolutionBuilder creates a
            // fresh one.
            if (resolutionBuilder_ == null) {
                resolution_ = null;
                onChanged();
            } else {
                resolution_ = null;
                resolutionBuilder_ = null;
            }

            return this;
        }

        /**
         * <code>.message.Size resolution = 13;</code>
         */
        public Size.Builder getResolutionBuilder() {

            // The first call creates the field builder seeded with the current resolution, which
            // also marks the field present.
            onChanged();
            return getResolutionFieldBuilder().getBuilder();
        }

        /**
         * <code>.message.Size resolution = 13;</code>
         */
        public SizeOrBuilder getResolutionOrBuilder() {
            // Returns the nested builder's live view when it exists, avoiding a build.
            if (resolutionBuilder_ != null) {
                return resolutionBuilder_.getMessageOrBuilder();
            } else {
                return resolution_ == null ?
                    Size.getDefaultInstance() : resolution_;
            }
        }

        /**
         * <code>.message.Size resolution = 13;</code>
         */
        private SingleFieldBuilderV3<
            Size, Size.Builder, SizeOrBuilder>
        getResolutionFieldBuilder() {
            if (resolutionBuilder_ == null) {
                // Seeds the field builder with the current value, links it to this builder's
                // parent for change notices and passes isClean so it knows whether edits must be
                // reported.
                resolutionBuilder_ = new SingleFieldBuilderV3<
                    Size, Size.Builder, SizeOrBuilder>(
                    getResolution(),
                    getParentForChildren(),
                    isClean());
                // Cleared so the field builder becomes the only holder of the value.
                resolution_ = null;
            }
            return resolutionBuilder_;
        }

        /**
         * <code>int32 frameRate = 14;</code>
         */
        public int getFrameRate() {
            return frameRate_;
        }

        /**
         * <code>int32 frameRate = 14;</code>
         */
        public Builder setFrameRate(int value) {

            // As with streamId, 0 is treated as unset when serializing.
            frameRate_ = value;
            onChanged();
            return this;
        }

        /**
         * <code>int32 frameRate = 14;</code>
         */
        public Builder clearFrameRate() {

            frameRate_ = 0;
            onChanged();
            return this;
        }

        @Override
        public final Builder setUnknownFields(
            final UnknownFieldSet unknownFields) {
            // Overridden only to return this Builder type; behaviour is the superclass's.
            return super.setUnknownFields(unknownFields);
        }

        @Override
        public final Builder mergeUnknownFields(
            final UnknownFieldSet unknownFields) {
            return super.mergeUnknownFields(unknownFields);
        }


        // @@protoc_insertion_point(builder_scope:com.galtabex.live.model.proto.message.UpUserVideoStart)
    }

    // @@protoc_insertion_point(class_scope:com.galtabex.live.model.proto.message.UpUserVideoStart)
    private static final UpUserVideoStart DEFAULT_INSTANCE;

    static {
        // The single all-default instance shared by getDefaultInstance; mergeFrom and toBuilder
        // compare against it by identity.
        DEFAULT_INSTANCE = new UpUserVideoStart();
    }

    public static UpUserVideoStart getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Shared parser: parsePartialFrom runs the stream constructor, and every static parseFrom
     * overload goes through it.
     */
    private static final Parser<UpUserVideoStart>
        PARSER = new AbstractParser<UpUserVideoStart>() {
        @Override
        public UpUserVideoStart parsePartialFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
            // The public parse methods built on this also check isInitialized, which is always
            // true here, so only malformed bytes make them fail.
            return new UpUserVideoStart(input, extensionRegistry);
        }
    };

    public static Parser<UpUserVideoStart> parser() {
        return PARSER;
    }

    @Override
    public Parser<UpUserVideoStart> getParserForType() {
        return PARSER;
    }

    @Override
    public UpUserVideoStart getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

}

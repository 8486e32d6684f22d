/*
 * Holds one protocol-buffers message with two text fields (sessionId, forward), an optional nested
 * ClassRoomConfig (roomConfig) and an int32 (comeFrom), and converts it to and from the wire
 * format. Instances are immutable once built: they come either from the private stream
 * constructor, which PARSER calls and every parseFrom overload reaches, or from the nested
 * Builder, whose buildPartial copies its fields into a new instance. Each text field is stored as
 * an Object that is either a String or a UTF-8 ByteString, converted on first request and cached
 * in place. Serialization skips fields holding their default value and then appends any unknown
 * fields kept from parsing, while the serialized size and the hash code are computed once and
 * memoized.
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

/**
 * Protobuf type {@code com.galtabex.live.model.proto.message.UpClassConfig}
 */
public final class UpClassConfig extends
        com.google.protobuf.GeneratedMessageV3 implements
        UpClassConfigOrBuilder {
    private static final long serialVersionUID = 0L;

    // Use UpClassConfig.newBuilder() to construct.
    private UpClassConfig(com.google.protobuf.GeneratedMessageV3.Builder<?> builder) {
        // Used only by Builder.buildPartial, which assigns every field directly on the new
        // instance right after this call.
        super(builder);
    }

    /**
     * Makes both text fields empty rather than null, so the getters and writeTo never see null;
     * comeFrom_ starts at 0 and roomConfig_ at null through Java defaults. DEFAULT_INSTANCE and
     * the parsing constructor both start here.
     */
    private UpClassConfig() {
        sessionId_ = "";
        forward_ = "";
    }

    @Override
    protected Object newInstance(
            UnusedPrivateParameter unused) {
        // Gives the protobuf runtime a fresh empty instance of this type.
        return new UpClassConfig();
    }

    @Override
    public final UnknownFieldSet getUnknownFields() {
        return this.unknownFields;
    }

    /**
     * Reads tags until tag 0 (end of input) or until parseUnknownField returns false, which stops
     * the message at an end-group tag. A field that occurs more than once keeps its last value,
     * except roomConfig, whose occurrences are merged.
     */
    private UpClassConfig(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        this();
        if (extensionRegistry == null) {
            throw new NullPointerException();
        }
        UnknownFieldSet.Builder unknownFields =
                UnknownFieldSet.newBuilder();
        try {
            boolean done = false;
            while (!done) {
                // A tag is the field number shifted left by three bits, with the wire type in the
                // low three bits, so each case below matches a single field number and encoding.
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        done = true;
                        break;
                    // 10 = (1 << 3) | 2, field 1 with length-delimited encoding;
                    // readStringRequireUtf8 rejects bytes that are not valid UTF-8 with
                    // InvalidProtocolBufferException.
                    case 10: {
                        String s = input.readStringRequireUtf8();

                        sessionId_ = s;
                        break;
                    }
                    // 26 = (3 << 3) | 2, field 3 with length-delimited encoding.
                    case 26: {
                        String s = input.readStringRequireUtf8();

                        forward_ = s;
                        break;
                    }
                    // 90 = (11 << 3) | 2, field 11 as an embedded message. If a value was already
                    // read, the new one is merged into it rather than replacing it. For example, a
                    // first occurrence setting one subfield and a second setting another leave
                    // both set.
                    case 90: {
                        ClassRoomConfig.Builder subBuilder = null;
                        if (roomConfig_ != null) {
                            subBuilder = roomConfig_.toBuilder();
                        }
                        roomConfig_ = input.readMessage(ClassRoomConfig.parser(), extensionRegistry);
                        if (subBuilder != null) {
                            subBuilder.mergeFrom(roomConfig_);
                            roomConfig_ = subBuilder.buildPartial();
                        }
                        break;
                    }
                    // 96 = (12 << 3) | 0, field 12 as a varint; a repeated occurrence overwrites
                    // the earlier value.
                    case 96: {
                        comeFrom_ = input.readInt32();
                        break;
                    }
                    default: {
                        // Unrecognised fields are stored in unknownFields so that writeTo can emit
                        // them again unchanged.
                        if (!parseUnknownField(
                                input, unknownFields, extensionRegistry, tag)) {
                            done = true;
                        }
                        break;
                    }
                }
            }
        } catch (InvalidProtocolBufferException e) {
            // Attaching this partly filled message lets Builder.mergeFrom recover whatever fields
            // were read before the failure.
            throw e.setUnfinishedMessage(this);
        } catch (IOException e) {
            throw new InvalidProtocolBufferException(e)
                    .setUnfinishedMessage(this);
        } finally {
            // Runs on success and on failure alike, so the unfinished message attached to an
            // exception still carries the unknown fields read up to that point.
            this.unknownFields = unknownFields.build();
            makeExtensionsImmutable();
        }
    }

    public static final Descriptors.Descriptor
    getDescriptor() {
        return UpMsg.internal_static_message_UpClassConfig_descriptor;
    }

    @Override
    protected FieldAccessorTable
    internalGetFieldAccessorTable() {
        // The accessor table drives reflective access, such as setField and clearField, for both
        // this class and its Builder.
        return UpMsg.internal_static_message_UpClassConfig_fieldAccessorTable
                .ensureFieldAccessorsInitialized(
                        UpClassConfig.class, Builder.class);
    }

    public static final int SESSIONID_FIELD_NUMBER = 1;
    /**
     * Holds a String or a ByteString; it is volatile because the getters below replace it with the
     * converted form after construction.
     */
    private volatile Object sessionId_;

    /**
     * <code>string sessionId = 1;</code>
     */
    @Override
    public String getSessionId() {
        // When the stored value is a ByteString, decodes it as UTF-8 and caches the String, so
        // later calls skip the decoding.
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
    @Override
    public ByteString
    getSessionIdBytes() {
        // Encodes a stored String to UTF-8 and caches the ByteString. Because writeTo and
        // getSerializedSize call this, the field holds bytes after the first serialization, and
        // getSessionId then decodes it again.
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
    @Override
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
    @Override
    public ByteString
    getForwardBytes() {
        // Same lazy encoding as getSessionIdBytes; writeTo and getSerializedSize leave this field
        // in byte form.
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

    public static final int ROOMCONFIG_FIELD_NUMBER = 11;
    /**
     * null means the field is absent; a parsed or built instance never changes it afterwards.
     */
    private ClassRoomConfig roomConfig_;

    /**
     * <code>.message.ClassRoomConfig roomConfig = 11;</code>
     */
    @Override
    public boolean hasRoomConfig() {
        return roomConfig_ != null;
    }

    /**
     * <code>.message.ClassRoomConfig roomConfig = 11;</code>
     */
    @Override
    public ClassRoomConfig getRoomConfig() {
        // Never returns null: an absent field yields ClassRoomConfig's default instance, so only
        // hasRoomConfig can tell absent from set-but-empty.
        return roomConfig_ == null ? ClassRoomConfig.getDefaultInstance() : roomConfig_;
    }

    /**
     * <code>.message.ClassRoomConfig roomConfig = 11;</code>
     */
    @Override
    public ClassRoomConfigOrBuilder getRoomConfigOrBuilder() {
        return getRoomConfig();
    }

    public static final int COMEFROM_FIELD_NUMBER = 12;
    /**
     * Zero is the default and is never written, so after a round trip a value of 0 cannot be told
     * apart from an unset field.
     */
    private int comeFrom_;

    /**
     * <code>int32 comeFrom = 12;</code>
     */
    @Override
    public int getComeFrom() {
        return comeFrom_;
    }

    /**
     * -1 means not yet computed, 1 means initialized, 0 means not initialized.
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

        // This message declares no required fields, so the check always succeeds and the first
        // call caches 1.
        memoizedIsInitialized = 1;
        return true;
    }

    @Override
    public void writeTo(CodedOutputStream output)
            throws IOException {
        // Fields are written in ascending field-number order (1, 3, 11, 12), then the unknown
        // fields. An empty string, a null roomConfig and a zero comeFrom are omitted, which is how
        // default values stay off the wire.
        if (!getSessionIdBytes().isEmpty()) {
            GeneratedMessageV3.writeString(output, 1, sessionId_);
        }
        if (!getForwardBytes().isEmpty()) {
            GeneratedMessageV3.writeString(output, 3, forward_);
        }
        if (roomConfig_ != null) {
            output.writeMessage(11, getRoomConfig());
        }
        if (comeFrom_ != 0) {
            output.writeInt32(12, comeFrom_);
        }
        unknownFields.writeTo(output);
    }

    @Override
    public int getSerializedSize() {
        // memoizedSize is -1 until the first call; since the message cannot change after
        // construction, the cached total stays valid.
        int size = memoizedSize;
        if (size != -1) {
            return size;
        }

        size = 0;
        if (!getSessionIdBytes().isEmpty()) {
            size += GeneratedMessageV3.computeStringSize(1, sessionId_);
        }
        if (!getForwardBytes().isEmpty()) {
            size += GeneratedMessageV3.computeStringSize(3, forward_);
        }
        if (roomConfig_ != null) {
            // computeMessageSize counts the tag, the length prefix and the nested message's own
            // size.
            size += CodedOutputStream
                    .computeMessageSize(11, getRoomConfig());
        }
        if (comeFrom_ != 0) {
            size += CodedOutputStream
                    .computeInt32Size(12, comeFrom_);
        }
        // Unknown fields count too, matching what writeTo emits, so the size agrees with the bytes
        // actually written.
        size += unknownFields.getSerializedSize();
        memoizedSize = size;
        return size;
    }

    @Override
    public boolean equals(final Object obj) {
        // Another type falls back to the superclass comparison. For this type, the text fields are
        // compared as decoded Strings, so a String form and a ByteString form of the same text
        // count as equal.
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof UpClassConfig)) {
            return super.equals(obj);
        }
        UpClassConfig other = (UpClassConfig) obj;

        if (!getSessionId()
                .equals(other.getSessionId())) {
            return false;
        }
        if (!getForward()
                .equals(other.getForward())) {
            return false;
        }
        // Presence is compared first because getRoomConfig returns the default instance for an
        // absent field; without this check an absent roomConfig would equal a present but empty
        // one.
        if (hasRoomConfig() != other.hasRoomConfig()) {
            return false;
        }
        if (hasRoomConfig()) {
            if (!getRoomConfig()
                    .equals(other.getRoomConfig())) {
                return false;
            }
        }
        if (getComeFrom()
                != other.getComeFrom()) {
            return false;
        }
        if (!unknownFields.equals(other.unknownFields)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // A cached value of 0 means not yet computed, so a message whose hash really is 0
        // recomputes it on every call.
        if (memoizedHashCode != 0) {
            return memoizedHashCode;
        }
        // Each field folds in as (37 * hash + field number), then (53 * hash + value hash).
        // roomConfig is folded in only when present, which keeps equal messages, as defined by
        // equals, on equal hashes.
        int hash = 41;
        hash = (19 * hash) + getDescriptor().hashCode();
        hash = (37 * hash) + SESSIONID_FIELD_NUMBER;
        hash = (53 * hash) + getSessionId().hashCode();
        hash = (37 * hash) + FORWARD_FIELD_NUMBER;
        hash = (53 * hash) + getForward().hashCode();
        if (hasRoomConfig()) {
            hash = (37 * hash) + ROOMCONFIG_FIELD_NUMBER;
            hash = (53 * hash) + getRoomConfig().hashCode();
        }
        hash = (37 * hash) + COMEFROM_FIELD_NUMBER;
        hash = (53 * hash) + getComeFrom();
        hash = (29 * hash) + unknownFields.hashCode();
        memoizedHashCode = hash;
        return hash;
    }

    public static UpClassConfig parseFrom(
            ByteBuffer data)
            throws InvalidProtocolBufferException {
        // The in-memory overloads, from here through the byte-array ones, report malformed data as
        // InvalidProtocolBufferException through PARSER.
        return PARSER.parseFrom(data);
    }

    public static UpClassConfig parseFrom(
            ByteBuffer data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static UpClassConfig parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static UpClassConfig parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static UpClassConfig parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static UpClassConfig parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static UpClassConfig parseFrom(InputStream input)
            throws IOException {
        // The stream overloads go through parseWithIOException, which rethrows the underlying
        // IOException instead of leaving it wrapped.
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input);
    }

    public static UpClassConfig parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input, extensionRegistry);
    }

    public static UpClassConfig parseDelimitedFrom(InputStream input)
            throws IOException {
        // Reads a varint length prefix first, then exactly that many bytes, so several messages
        // can be read one after another from the same stream.
        return GeneratedMessageV3
                .parseDelimitedWithIOException(PARSER, input);
    }

    public static UpClassConfig parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageV3
                .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }

    public static UpClassConfig parseFrom(
            CodedInputStream input)
            throws IOException {
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input);
    }

    public static UpClassConfig parseFrom(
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
        // Starting from DEFAULT_INSTANCE gives a Builder with every field at its default.
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(UpClassConfig prototype) {
        // The resulting builder holds the prototype's non-default fields, following the merge
        // rules of Builder.mergeFrom.
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    @Override
    public Builder toBuilder() {
        // The default instance has nothing to copy, so the merge is skipped for it.
        return this == DEFAULT_INSTANCE
                ? new Builder() : new Builder().mergeFrom(this);
    }

    @Override
    protected Builder newBuilderForType(
            BuilderParent parent) {
        // A builder with a parent reports its changes up to that parent, which is how a builder
        // nested inside an enclosing message's builder stays in sync.
        Builder builder = new Builder(parent);
        return builder;
    }

    /**
     * Protobuf type {@code com.galtabex.live.model.proto.message.UpClassConfig}
     */
    public static final class Builder extends
            com.google.protobuf.GeneratedMessageV3.Builder<Builder> implements
            UpClassConfigOrBuilder {
        /**
         * The Builder keeps its own copy of each field and produces instances through
         * buildPartial; the descriptor and accessor table it uses are the same as the message's.
         */
        public static final Descriptors.Descriptor
        getDescriptor() {
            return UpMsg.internal_static_message_UpClassConfig_descriptor;
        }

        @Override
        protected FieldAccessorTable
        internalGetFieldAccessorTable() {
            return UpMsg.internal_static_message_UpClassConfig_fieldAccessorTable
                    .ensureFieldAccessorsInitialized(
                            UpClassConfig.class, Builder.class);
        }

        // Construct using UpClassConfig.newBuilder()
        private Builder() {
            maybeForceBuilderInitialization();
        }

        private Builder(
                BuilderParent parent) {
            super(parent);
            maybeForceBuilderInitialization();
        }

        private void maybeForceBuilderInitialization() {
            if (com.google.protobuf.GeneratedMessageV3
                    .alwaysUseFieldBuilders) {
            }
        }

        @Override
        public Builder clear() {
            // Resets every field to its default and drops any nested field builder, so roomConfig
            // goes back to its plain, absent form.
            super.clear();
            sessionId_ = "";

            forward_ = "";

            if (roomConfigBuilder_ == null) {
                roomConfig_ = null;
            } else {
                roomConfig_ = null;
                roomConfigBuilder_ = null;
            }
            comeFrom_ = 0;

            return this;
        }

        @Override
        public Descriptors.Descriptor
        getDescriptorForType() {
            return UpMsg.internal_static_message_UpClassConfig_descriptor;
        }

        @Override
        public UpClassConfig getDefaultInstanceForType() {
            return UpClassConfig.getDefaultInstance();
        }

        @Override
        public UpClassConfig build() {
            // Because isInitialized always returns true for this type, this never throws here and
            // behaves like buildPartial.
            UpClassConfig result = buildPartial();
            if (!result.isInitialized()) {
                throw newUninitializedMessageException(result);
            }
            return result;
        }

        @Override
        public UpClassConfig buildPartial() {
            // The text fields are copied as stored, whether String or ByteString. If
            // getRoomConfigBuilder was used, the nested builder's current state is built;
            // otherwise the plain roomConfig_ reference is shared.
            UpClassConfig result =
                    new UpClassConfig(this);
            result.sessionId_ = sessionId_;
            result.forward_ = forward_;
            if (roomConfigBuilder_ == null) {
                result.roomConfig_ = roomConfig_;
            } else {
                result.roomConfig_ = roomConfigBuilder_.build();
            }
            result.comeFrom_ = comeFrom_;
            onBuilt();
            return result;
        }

        @Override
        public Builder clone() {
            return super.clone();
        }

        @Override
        public Builder setField(
                Descriptors.FieldDescriptor field,
                Object value) {
            return super.setField(field, value);
        }

        @Override
        public Builder clearField(
                Descriptors.FieldDescriptor field) {
            return super.clearField(field);
        }

        @Override
        public Builder clearOneof(
                Descriptors.OneofDescriptor oneof) {
            return super.clearOneof(oneof);
        }

        @Override
        public Builder setRepeatedField(
                Descriptors.FieldDescriptor field,
                int index, Object value) {
            return super.setRepeatedField(field, index, value);
        }

        @Override
        public Builder addRepeatedField(
                Descriptors.FieldDescriptor field,
                Object value) {
            return super.addRepeatedField(field, value);
        }

        @Override
        public Builder mergeFrom(Message other) {
            // The same type takes the typed fast path below; any other Message is merged
            // reflectively through the superclass.
            if (other instanceof UpClassConfig) {
                return mergeFrom((UpClassConfig) other);
            } else {
                super.mergeFrom(other);
                return this;
            }
        }

        public Builder mergeFrom(UpClassConfig other) {
            // Merging the shared default instance changes nothing, so it returns early.
            if (other == UpClassConfig.getDefaultInstance()) {
                return this;
            }
            // Only non-default values overwrite. For example, if this builder has sessionId "a"
            // and other has "", it keeps "a"; likewise other's comeFrom of 0 cannot reset a value
            // set here.
            if (!other.getSessionId().isEmpty()) {
                // Copies the raw stored form rather than the decoded String, which avoids decoding
                // and then re-encoding.
                sessionId_ = other.sessionId_;
                onChanged();
            }
            if (!other.getForward().isEmpty()) {
                forward_ = other.forward_;
                onChanged();
            }
            if (other.hasRoomConfig()) {
                // The nested message is merged field by field into any existing value rather than
                // replacing it.
                mergeRoomConfig(other.getRoomConfig());
            }
            if (other.getComeFrom() != 0) {
                setComeFrom(other.getComeFrom());
            }
            // The unknown fields of both are combined, and onChanged then notifies any parent
            // builder once more.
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
            UpClassConfig parsedMessage = null;
            try {
                // When parsing fails, the message read so far is still merged before the exception
                // propagates. The finally block merges whichever message was obtained, complete or
                // partial.
                parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
                parsedMessage = (UpClassConfig) e.getUnfinishedMessage();
                // unwrapIOException hands back the original IOException when the parse error only
                // wrapped one.
                throw e.unwrapIOException();
            } finally {
                if (parsedMessage != null) {
                    mergeFrom(parsedMessage);
                }
            }
            return this;
        }

        /**
         * Holds the same String-or-ByteString form as the message field; it is not volatile, since
         * a builder is not shared across threads.
         */
        private Object sessionId_ = "";

        /**
         * <code>string sessionId = 1;</code>
         */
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
         * <code>string sessionId = 1;</code>
         */
        public ByteString
        getSessionIdBytes() {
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
            // Null is rejected; the way to reset the field is clearSessionId.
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

            // The default instance's value is the empty string, which writeTo leaves out.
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
            // checkByteStringIsUtf8 throws IllegalArgumentException for bytes that are not valid
            // UTF-8, so the getters can always decode what was stored.
            checkByteStringIsUtf8(value);

            sessionId_ = value;
            onChanged();
            return this;
        }

        /**
         * Same dual String-or-ByteString form as sessionId_.
         */
        private Object forward_ = "";

        /**
         * <code>string forward = 3;</code>
         */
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
            // Null is rejected; clearForward resets the field instead.
            if (value == null) {
                throw new NullPointerException();
            }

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
            // Invalid UTF-8 is refused here in the same way as in setSessionIdBytes.
            checkByteStringIsUtf8(value);

            forward_ = value;
            onChanged();
            return this;
        }

        /**
         * roomConfig is kept either as a plain message here or, once getRoomConfigBuilder has been
         * called, in roomConfigBuilder_. getRoomConfigFieldBuilder clears roomConfig_ when it
         * creates the field builder, and clear resets both to null.
         */
        private ClassRoomConfig roomConfig_;
        private SingleFieldBuilderV3<
                ClassRoomConfig, ClassRoomConfig.Builder, ClassRoomConfigOrBuilder> roomConfigBuilder_;

        /**
         * <code>.message.ClassRoomConfig roomConfig = 11;</code>
         */
        public boolean hasRoomConfig() {
            // Once the field builder exists the field counts as present, even if nothing was ever
            // set through it.
            return roomConfigBuilder_ != null || roomConfig_ != null;
        }

        /**
         * <code>.message.ClassRoomConfig roomConfig = 11;</code>
         */
        public ClassRoomConfig getRoomConfig() {
            if (roomConfigBuilder_ == null) {
                return roomConfig_ == null ? ClassRoomConfig.getDefaultInstance() : roomConfig_;
            } else {
                return roomConfigBuilder_.getMessage();
            }
        }

        /**
         * <code>.message.ClassRoomConfig roomConfig = 11;</code>
         */
        public Builder setRoomConfig(ClassRoomConfig value) {
            // On the plain path a null value throws NullPointerException; when a field builder
            // exists, the value goes to it instead.
            if (roomConfigBuilder_ == null) {
                if (value == null) {
                    throw new NullPointerException();
                }
                roomConfig_ = value;
                onChanged();
            } else {
                roomConfigBuilder_.setMessage(value);
            }

            return this;
        }

        /**
         * <code>.message.ClassRoomConfig roomConfig = 11;</code>
         */
        public Builder setRoomConfig(
                ClassRoomConfig.Builder builderForValue) {
            if (roomConfigBuilder_ == null) {
                // The given builder is built at once, so later changes to builderForValue do not
                // reach this message.
                roomConfig_ = builderForValue.build();
                onChanged();
            } else {
                roomConfigBuilder_.setMessage(builderForValue.build());
            }

            return this;
        }

        /**
         * <code>.message.ClassRoomConfig roomConfig = 11;</code>
         */
        public Builder mergeRoomConfig(ClassRoomConfig value) {
            // With an existing value, value's set fields are merged over it through a
            // ClassRoomConfig builder; with none, value is adopted as is. For example, merging a
            // value with one subfield set into an empty field simply stores that value.
            if (roomConfigBuilder_ == null) {
                if (roomConfig_ != null) {
                    roomConfig_ =
                            ClassRoomConfig.newBuilder(roomConfig_).mergeFrom(value).buildPartial();
                } else {
                    roomConfig_ = value;
                }
                onChanged();
            } else {
                roomConfigBuilder_.mergeFrom(value);
            }

            return this;
        }

        /**
         * <code>.message.ClassRoomConfig roomConfig = 11;</code>
         */
        public Builder clearRoomConfig() {
            // On the field-builder path the field builder itself is discarded, so the field goes
            // back to the plain, absent state.
            if (roomConfigBuilder_ == null) {
                roomConfig_ = null;
                onChanged();
            } else {
                roomConfig_ = null;
                roomConfigBuilder_ = null;
            }

            return this;
        }

        /**
         * <code>.message.ClassRoomConfig roomConfig = 11;</code>
         */
        public ClassRoomConfig.Builder getRoomConfigBuilder() {

            // Creating the field builder makes hasRoomConfig true from now on, and edits made
            // through the returned builder show up in the next buildPartial.
            onChanged();
            return getRoomConfigFieldBuilder().getBuilder();
        }

        /**
         * <code>.message.ClassRoomConfig roomConfig = 11;</code>
         */
        public ClassRoomConfigOrBuilder getRoomConfigOrBuilder() {
            if (roomConfigBuilder_ != null) {
                return roomConfigBuilder_.getMessageOrBuilder();
            } else {
                return roomConfig_ == null ?
                        ClassRoomConfig.getDefaultInstance() : roomConfig_;
            }
        }

        /**
         * <code>.message.ClassRoomConfig roomConfig = 11;</code>
         */
        private SingleFieldBuilderV3<
                ClassRoomConfig, ClassRoomConfig.Builder, ClassRoomConfigOrBuilder>
        getRoomConfigFieldBuilder() {
            if (roomConfigBuilder_ == null) {
                // Seeded with the current value, or with the default instance when absent. It is
                // given this builder's parent link so nested edits mark it changed, and isClean
                // tells it whether a change must notify the parent.
                roomConfigBuilder_ = new SingleFieldBuilderV3<
                        ClassRoomConfig, ClassRoomConfig.Builder, ClassRoomConfigOrBuilder>(
                        getRoomConfig(),
                        getParentForChildren(),
                        isClean());
                // Clearing the plain value leaves the field builder as the only source of truth
                // for roomConfig.
                roomConfig_ = null;
            }
            return roomConfigBuilder_;
        }

        private int comeFrom_;

        /**
         * <code>int32 comeFrom = 12;</code>
         */
        @Override
        public int getComeFrom() {
            return comeFrom_;
        }

        /**
         * <code>int32 comeFrom = 12;</code>
         */
        public Builder setComeFrom(int value) {

            // Any int is accepted; a negative int32 is encoded sign-extended, taking ten bytes on
            // the wire.
            comeFrom_ = value;
            onChanged();
            return this;
        }

        /**
         * <code>int32 comeFrom = 12;</code>
         */
        public Builder clearComeFrom() {

            comeFrom_ = 0;
            onChanged();
            return this;
        }

        @Override
        public final Builder setUnknownFields(
                final UnknownFieldSet unknownFields) {
            // Delegates to the superclass; overridden to return this builder's own type.
            return super.setUnknownFields(unknownFields);
        }

        @Override
        public final Builder mergeUnknownFields(
                final UnknownFieldSet unknownFields) {
            return super.mergeUnknownFields(unknownFields);
        }

    }

    private static final UpClassConfig DEFAULT_INSTANCE;

    static {
        // An empty message shared by getDefaultInstance, by the builders' clear methods through
        // default values, and by the identity checks in toBuilder and mergeFrom.
        DEFAULT_INSTANCE = new UpClassConfig();
    }

    public static UpClassConfig getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static final Parser<UpClassConfig>
            PARSER = new AbstractParser<UpClassConfig>() {
        @Override
        public UpClassConfig parsePartialFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return new UpClassConfig(input, extensionRegistry);
        }
    };

    public static Parser<UpClassConfig> parser() {
        return PARSER;
    }

    @Override
    public Parser<UpClassConfig> getParserForType() {
        return PARSER;
    }

    @Override
    public UpClassConfig getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

}

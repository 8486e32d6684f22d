/*
 * Holds an immutable message with three int32 fields (stream id 11, codec 12, frame rate 14) and
 * an optional nested Size message (field 13), and converts it to and from the protobuf wire
 * format. Incoming bytes pass through the static parseFrom overloads to PARSER, whose
 * parsePartialFrom runs the private stream constructor that reads tags until end of input. Values
 * set in code go through the nested Builder, whose buildPartial copies its fields into a new
 * instance. writeTo and getSerializedSize emit only non-zero scalars and a present resolution, and
 * the message caches its size and hash after first use.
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

/**
 * Protobuf type {@code com.galtabex.live.model.proto.message.DownVideoStart}
 */
public final class DownVideoStart extends
        GeneratedMessageV3 implements
        // @@protoc_insertion_point(message_implements:com.galtabex.live.model.proto.message.DownVideoStart)
        DownVideoStartOrBuilder {
    /**
     * Pins the Java serialization version id so it is not computed from the class shape.
     */
    private static final long serialVersionUID = 0L;

    // Use DownVideoStart.newBuilder() to construct.
    private DownVideoStart(GeneratedMessageV3.Builder<?> builder) {
        // The superclass constructor takes state such as unknown fields from the builder; the four
        // field values are assigned afterwards by Builder.buildPartial, not here.
        super(builder);
    }

    /**
     * Leaves every field at its Java default (0 or null), which is the empty state
     * DEFAULT_INSTANCE and newInstance rely on.
     */
    private DownVideoStart() {
    }

    @Override
    protected Object newInstance(
            UnusedPrivateParameter unused) {
        // Supplies a new empty instance, all fields zero or null, when the runtime asks for one.
        return new DownVideoStart();
    }

    @Override
    public final UnknownFieldSet getUnknownFields() {
        // Returns the wire fields whose tags no case in the stream constructor handles; writeTo,
        // equals and hashCode all include them.
        return this.unknownFields;
    }

    private DownVideoStart(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        // Starts from the empty state so fields absent from the input stay 0 or null.
        this();
        // A null registry is rejected before any bytes are read.
        if (extensionRegistry == null) {
            throw new NullPointerException();
        }
        // Collects every tag no case below matches, so such fields survive a parse-then-write
        // round trip.
        UnknownFieldSet.Builder unknownFields =
                UnknownFieldSet.newBuilder();
        try {
            boolean done = false;
            while (!done) {
                // readTag returns 0 at end of input; otherwise a tag is the field number times 8
                // plus the wire type.
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        done = true;
                        break;
                    default: {
                        // Stores an unrecognised field; a false result, as for an end-group tag,
                        // stops the loop.
                        if (!parseUnknownField(
                                input, unknownFields, extensionRegistry, tag)) {
                            done = true;
                        }
                        break;
                    }
                    // 88 is field 11 with wire type 0 (11 × 8 + 0), a varint.
                    case 88: {

                        streamId_ = input.readInt32();
                        break;
                    }
                    // 96 is field 12 with wire type 0 (12 × 8 = 96).
                    case 96: {

                        codec_ = input.readInt32();
                        break;
                    }
                    // 106 is field 13 with wire type 2 (13 × 8 + 2), a length-delimited nested
                    // Size message.
                    case 106: {
                        Size.Builder subBuilder = null;
                        // If field 13 already appeared earlier in the same input, the old value is
                        // kept in a builder so the new one merges into it instead of replacing it.
                        if (resolution_ != null) {
                            subBuilder = resolution_.toBuilder();
                        }
                        resolution_ = input.readMessage(Size.parser(), extensionRegistry);
                        if (subBuilder != null) {
                            // Combines both occurrences, as protobuf requires when a singular
                            // message field is seen twice; buildPartial skips any initialization
                            // check.
                            subBuilder.mergeFrom(resolution_);
                            resolution_ = subBuilder.buildPartial();
                        }

                        break;
                    }
                    // 112 is field 14, varint (14 × 8 = 112); a repeated scalar tag just
                    // overwrites the earlier value.
                    case 112: {

                        frameRate_ = input.readInt32();
                        break;
                    }
                }
            }
        } catch (InvalidProtocolBufferException e) {
            // Attaches the partly filled message so callers such as Builder.mergeFrom can still
            // use the fields read before the error.
            throw e.setUnfinishedMessage(this);
        } catch (IOException e) {
            // Plain I/O errors are wrapped so this constructor only throws
            // InvalidProtocolBufferException, again carrying the partial message.
            throw new InvalidProtocolBufferException(
                    e).setUnfinishedMessage(this);
        } finally {
            // Runs on success and failure alike, so unknownFields is set even when parsing stops
            // early.
            this.unknownFields = unknownFields.build();
            makeExtensionsImmutable();
        }
    }

    public static final Descriptors.Descriptor
    getDescriptor() {
        // The descriptor comes from DownMsg; reflective calls such as Builder.setField resolve
        // fields through it.
        return DownMsg.internal_static_message_DownVideoStart_descriptor;
    }

    @Override
    protected FieldAccessorTable
    internalGetFieldAccessorTable() {
        // Binds the shared accessor table to this class and its Builder on first use; later calls
        // reuse it.
        return DownMsg.internal_static_message_DownVideoStart_fieldAccessorTable
                .ensureFieldAccessorsInitialized(
                        DownVideoStart.class, Builder.class);
    }

    /**
     * Each field number must match its tag case in the stream constructor and its number in
     * writeTo and getSerializedSize; changing one alone breaks the wire format.
     */
    public static final int STREAMID_FIELD_NUMBER = 11;
    @SuppressWarnings("serial")
    private int streamId_;

    /**
     * <pre>
     * ID，索引流媒体
     * </pre>
     *
     * <code>int32 streamId = 11;</code>
     */
    @Override
    public int getStreamId() {
        // Returns 0 both when field 11 was absent and when it was sent as 0.
        return streamId_;
    }

    public static final int CODEC_FIELD_NUMBER = 12;
    @SuppressWarnings("serial")
    private int codec_;

    /**
     * <pre>
     * 编码
     * </pre>
     *
     * <code>int32 codec = 12;</code>
     */
    @Override
    public int getCodec() {
        return codec_;
    }

    public static final int RESOLUTION_FIELD_NUMBER = 13;
    @SuppressWarnings("serial")
    private Size resolution_;

    /**
     * <pre>
     * 分辨率
     * </pre>
     *
     * <code>.message.Size resolution = 13;</code>
     */
    @Override
    public boolean hasResolution() {
        // Only the nested message tracks presence: null means unset, whereas for the int fields 0
        // and unset look the same.
        return resolution_ != null;
    }

    /**
     * <pre>
     * 分辨率
     * </pre>
     *
     * <code>.message.Size resolution = 13;</code>
     */
    @Override
    public Size getResolution() {
        // Does not return null; an unset field yields the shared empty Size, so use hasResolution
        // to tell unset from an empty value.
        return resolution_ == null ? Size.getDefaultInstance() : resolution_;
    }

    /**
     * <pre>
     * 分辨率
     * </pre>
     *
     * <code>.message.Size resolution = 13;</code>
     */
    @Override
    public SizeOrBuilder getResolutionOrBuilder() {
        // The message is immutable, so the Size value itself serves as the read-only view.
        return getResolution();
    }

    public static final int FRAMERATE_FIELD_NUMBER = 14;
    @SuppressWarnings("serial")
    private int frameRate_;

    @Override
    public int getFrameRate() {
        return frameRate_;
    }

    /**
     * Cache for isInitialized: -1 not yet computed, 1 true, 0 false.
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

        // No field is checked before storing 1, so the result is true on every call.
        memoizedIsInitialized = 1;
        return true;
    }

    @Override
    public void writeTo(CodedOutputStream output)
            throws IOException {
        // Zero scalars are skipped, so a field set to 0 is not written and reads back like an
        // absent one.
        if (streamId_ != 0) {
            output.writeInt32(11, streamId_);
        }
        if (codec_ != 0) {
            output.writeInt32(12, codec_);
        }
        // Field 13 is written whenever present, even if the Size is empty, which keeps
        // hasResolution true after a round trip.
        if (resolution_ != null) {
            output.writeMessage(13, getResolution());
        }
        if (frameRate_ != 0) {
            output.writeInt32(14, frameRate_);
        }
        // Unknown fields are appended after the known ones, which go out in field-number order.
        unknownFields.writeTo(output);
    }

    @Override
    public int getSerializedSize() {
        // memoizedSize is -1 until first computed; the message is immutable, so the cached total
        // stays valid.
        int size = memoizedSize;
        if (size != -1) {
            return size;
        }

        size = 0;
        // Each term mirrors one write in writeTo and must test the same condition, or the size
        // will not match the bytes written; for example streamId 5 alone costs 1 tag byte plus 1
        // varint byte, 2 in all.
        if (streamId_ != 0) {
            size += CodedOutputStream
                    .computeInt32Size(11, streamId_);
        }
        if (codec_ != 0) {
            size += CodedOutputStream
                    .computeInt32Size(12, codec_);
        }
        if (resolution_ != null) {
            // computeMessageSize counts the tag, the length prefix and the nested message's own
            // size.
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
        if (!(obj instanceof DownVideoStart)) {
            // Objects of other types fall back to the superclass comparison rather than returning
            // false at once.
            return super.equals(obj);
        }
        DownVideoStart other = (DownVideoStart) obj;

        if (getStreamId()
                != other.getStreamId()) {
            return false;
        }
        if (getCodec()
                != other.getCodec()) {
            return false;
        }
        // Presence is compared first, so an unset resolution and an explicitly set empty Size are
        // unequal even though getResolution returns equal values.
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
        // Unknown fields take part, so two messages with equal known fields but different extra
        // wire data differ.
        if (!unknownFields.equals(other.unknownFields)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // 0 means not yet computed; if the computed hash is itself 0 it is recomputed on each
        // call, giving the same result.
        if (memoizedHashCode != 0) {
            return memoizedHashCode;
        }
        // Each field adds its number (times 37) and value (times 53); resolution adds only when
        // present, matching the presence rule in equals.
        int hash = 41;
        hash = (19 * hash) + getDescriptor().hashCode();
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

    public static DownVideoStart parseFrom(
            java.nio.ByteBuffer data)
            throws InvalidProtocolBufferException {
        // The ByteBuffer, ByteString and byte-array overloads go through PARSER and report
        // malformed data as InvalidProtocolBufferException.
        return PARSER.parseFrom(data);
    }

    public static DownVideoStart parseFrom(
            java.nio.ByteBuffer data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static DownVideoStart parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static DownVideoStart parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static DownVideoStart parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static DownVideoStart parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static DownVideoStart parseFrom(InputStream input)
            throws IOException {
        // Stream overloads use parseWithIOException so read failures surface as IOException.
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input);
    }

    public static DownVideoStart parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input, extensionRegistry);
    }

    public static DownVideoStart parseDelimitedFrom(InputStream input)
            throws IOException {
        // Reads a varint length prefix first, then exactly that many bytes, so several messages
        // can share one stream.
        return GeneratedMessageV3
                .parseDelimitedWithIOException(PARSER, input);
    }

    public static DownVideoStart parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageV3
                .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }

    public static DownVideoStart parseFrom(
            CodedInputStream input)
            throws IOException {
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input);
    }

    public static DownVideoStart parseFrom(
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
        // Starting from DEFAULT_INSTANCE takes the toBuilder branch that returns a plain new
        // Builder.
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(DownVideoStart prototype) {
        // Copies the prototype's non-zero scalars and present resolution into a fresh builder
        // through Builder.mergeFrom.
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    @Override
    public Builder toBuilder() {
        // The default instance has nothing to copy; any other message is merged in field by field.
        return this == DEFAULT_INSTANCE
                ? new Builder() : new Builder().mergeFrom(this);
    }

    @Override
    protected Builder newBuilderForType(
            BuilderParent parent) {
        // A builder with a parent reports its changes to that parent through onChanged, for
        // editing this message as a nested field.
        Builder builder = new Builder(parent);
        return builder;
    }

    /**
     * Protobuf type {@code com.galtabex.live.model.proto.message.DownVideoStart}
     */
    public static final class Builder extends
            GeneratedMessageV3.Builder<Builder> implements
            // @@protoc_insertion_point(builder_implements:com.galtabex.live.model.proto.message.DownVideoStart)
            DownVideoStartOrBuilder {
        public static final Descriptors.Descriptor
        getDescriptor() {
            return DownMsg.internal_static_message_DownVideoStart_descriptor;
        }

        @Override
        protected FieldAccessorTable
        internalGetFieldAccessorTable() {
            return DownMsg.internal_static_message_DownVideoStart_fieldAccessorTable
                    .ensureFieldAccessorsInitialized(
                            DownVideoStart.class, DownVideoStart.Builder.class);
        }

        // Construct using com.galtabex.live.model.proto.message.DownVideoStart.newBuilder()
        private Builder() {
            maybeForceBuilderInitialization();
        }

        private Builder(
                BuilderParent parent) {
            super(parent);
            maybeForceBuilderInitialization();
        }

        /**
         * The resolution field builder is created on demand by getResolutionFieldBuilder, not
         * here.
         */
        private void maybeForceBuilderInitialization() {
            if (DownVideoStart.alwaysUseFieldBuilders) {
            }
        }

        @Override
        public Builder clear() {
            // super.clear resets the unknown fields; the lines below return each field to its
            // empty-message value.
            super.clear();
            streamId_ = 0;

            codec_ = 0;

            // Both branches drop the stored value; the else branch also discards the field
            // builder, so the next access starts from an unset field.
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
            return DownMsg.internal_static_message_DownVideoStart_descriptor;
        }

        @Override
        public DownVideoStart getDefaultInstanceForType() {
            return DownVideoStart.getDefaultInstance();
        }

        @Override
        public DownVideoStart build() {
            // Builds without checks, then rejects the result if it reports uninitialized; since
            // that check returns true, build and buildPartial yield the same message.
            DownVideoStart result = buildPartial();
            if (!result.isInitialized()) {
                throw newUninitializedMessageException(result);
            }
            return result;
        }

        @Override
        public DownVideoStart buildPartial() {
            DownVideoStart result = new DownVideoStart(this);
            result.streamId_ = streamId_;
            result.codec_ = codec_;
            // Takes the resolution from whichever holder is active; resolution_ stays null while
            // the field builder exists.
            if (resolutionBuilder_ == null) {
                result.resolution_ = resolution_;
            } else {
                result.resolution_ = resolutionBuilder_.build();
            }
            result.frameRate_ = frameRate_;
            // onBuilt records that this builder's state was handed out, so a later change notifies
            // a parent builder again.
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
            // A DownVideoStart goes through the typed merge; any other message uses the reflective
            // merge in the superclass.
            if (other instanceof DownVideoStart) {
                return mergeFrom((DownVideoStart) other);
            } else {
                super.mergeFrom(other);
                return this;
            }
        }

        public Builder mergeFrom(DownVideoStart other) {
            // Merging the default instance changes nothing, so it returns without calling
            // onChanged.
            if (other == DownVideoStart.getDefaultInstance()) {
                return this;
            }
            // Zero scalars in other leave this builder alone: merging streamId 0 into a builder
            // holding 7 keeps 7, while merging 3 sets 3.
            if (other.getStreamId() != 0) {
                setStreamId(other.getStreamId());
            }
            if (other.getCodec() != 0) {
                setCodec(other.getCodec());
            }
            // The nested message is merged, not replaced, so fields of the existing Size that
            // other leaves unset survive.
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
            // Reports true without checking any field, so build accepts any field values.
            return true;
        }

        @Override
        public Builder mergeFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            DownVideoStart parsedMessage = null;
            try {
                // parsePartialFrom runs the stream constructor without the initialization check.
                parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
                // On malformed input the fields read before the error are still merged in the
                // finally block, then the cause is rethrown, unwrapped to an IOException where
                // there is one.
                parsedMessage = (DownVideoStart) e.getUnfinishedMessage();
                throw e.unwrapIOException();
            } finally {
                if (parsedMessage != null) {
                    mergeFrom(parsedMessage);
                }
            }
            return this;
        }

        private int streamId_;

        /**
         * <pre>
         * ID，索引流媒体
         * </pre>
         *
         * <code>int32 streamId = 11;</code>
         */
        @Override
        public int getStreamId() {
            return streamId_;
        }

        /**
         * <pre>
         * ID，索引流媒体
         * </pre>
         *
         * <code>int32 streamId = 11;</code>
         */
        public Builder setStreamId(int value) {

            // No range check; a negative value is stored and later encoded by writeInt32 as a
            // ten-byte varint.
            streamId_ = value;
            // onChanged tells a parent builder, if there is one, that this value changed.
            onChanged();
            return this;
        }

        /**
         * <pre>
         * ID，索引流媒体
         * </pre>
         *
         * <code>int32 streamId = 11;</code>
         */
        public Builder clearStreamId() {

            streamId_ = 0;
            onChanged();
            return this;
        }

        private int codec_;

        /**
         * <pre>
         * 编码
         * </pre>
         *
         * <code>int32 codec = 12;</code>
         */
        @Override
        public int getCodec() {
            return codec_;
        }

        /**
         * <pre>
         * 编码
         * </pre>
         *
         * <code>int32 codec = 12;</code>
         */
        public Builder setCodec(int value) {

            codec_ = value;
            onChanged();
            return this;
        }

        /**
         * <pre>
         * 编码
         * </pre>
         *
         * <code>int32 codec = 12;</code>
         */
        public Builder clearCodec() {

            codec_ = 0;
            onChanged();
            return this;
        }

        /**
         * The resolution lives in resolution_ until getResolutionFieldBuilder is first called;
         * from then on resolutionBuilder_ holds it and resolution_ stays null.
         */
        private Size resolution_;
        private SingleFieldBuilderV3<
                Size, Size.Builder, SizeOrBuilder> resolutionBuilder_;

        /**
         * <pre>
         * 分辨率
         * </pre>
         *
         * <code>.message.Size resolution = 13;</code>
         */
        @Override
        public boolean hasResolution() {
            // Either holder counts as present, so once a field builder exists the field reports
            // present even if nothing was set through it.
            return resolutionBuilder_ != null || resolution_ != null;
        }

        /**
         * <pre>
         * 分辨率
         * </pre>
         *
         * <code>.message.Size resolution = 13;</code>
         */
        @Override
        public Size getResolution() {
            if (resolutionBuilder_ == null) {
                return resolution_ == null ? Size.getDefaultInstance() : resolution_;
            } else {
                // getMessage builds the current Size from the field builder's state.
                return resolutionBuilder_.getMessage();
            }
        }

        /**
         * <pre>
         * 分辨率
         * </pre>
         *
         * <code>.message.Size resolution = 13;</code>
         */
        public Builder setResolution(Size value) {
            if (resolutionBuilder_ == null) {
                // A null Size is rejected before it is stored.
                if (value == null) {
                    throw new NullPointerException();
                }
                resolution_ = value;
                onChanged();
            } else {
                // With a field builder active the value goes to it, and it reports the change
                // itself, hence no onChanged call here.
                resolutionBuilder_.setMessage(value);
            }

            return this;
        }

        /**
         * <pre>
         * 分辨率
         * </pre>
         *
         * <code>.message.Size resolution = 13;</code>
         */
        public Builder setResolution(
                Size.Builder builderForValue) {
            if (resolutionBuilder_ == null) {
                // The passed builder is built at once, so later edits to it do not reach this
                // builder.
                resolution_ = builderForValue.build();
                onChanged();
            } else {
                resolutionBuilder_.setMessage(builderForValue.build());
            }

            return this;
        }

        /**
         * <pre>
         * 分辨率
         * </pre>
         *
         * <code>.message.Size resolution = 13;</code>
         */
        public Builder mergeResolution(Size value) {
            if (resolutionBuilder_ == null) {
                if (resolution_ != null) {
                    // An existing value is merged with the new one into a fresh Size; with no
                    // existing value the given one is stored as is.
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
         * <pre>
         * 分辨率
         * </pre>
         *
         * <code>.message.Size resolution = 13;</code>
         */
        public Builder clearResolution() {
            if (resolutionBuilder_ == null) {
                resolution_ = null;
                onChanged();
            } else {
                resolution_ = null;
                // Dropping the field builder returns the field to plain-value mode, so
                // hasResolution becomes false.
                resolutionBuilder_ = null;
            }

            return this;
        }

        /**
         * <pre>
         * 分辨率
         * </pre>
         *
         * <code>.message.Size resolution = 13;</code>
         */
        public Size.Builder getResolutionBuilder() {

            // Marks this builder changed before handing out a mutable nested builder, since edits
            // made through it bypass the setters here; afterwards hasResolution is true.
            onChanged();
            return getResolutionFieldBuilder().getBuilder();
        }

        /**
         * <pre>
         * 分辨率
         * </pre>
         *
         * <code>.message.Size resolution = 13;</code>
         */
        @Override
        public SizeOrBuilder getResolutionOrBuilder() {
            if (resolutionBuilder_ != null) {
                // With a field builder, returns its live view, which can reflect later edits to
                // the nested builder.
                return resolutionBuilder_.getMessageOrBuilder();
            } else {
                return resolution_ == null ?
                        Size.getDefaultInstance() : resolution_;
            }
        }

        /**
         * <pre>
         * 分辨率
         * </pre>
         *
         * <code>.message.Size resolution = 13;</code>
         */
        private SingleFieldBuilderV3<
                Size, Size.Builder, SizeOrBuilder>
        getResolutionFieldBuilder() {
            if (resolutionBuilder_ == null) {
                // Seeds the field builder with the current value, the empty Size if unset, plus
                // this builder's parent link; isClean tells it whether changes still need
                // reporting.
                resolutionBuilder_ = new SingleFieldBuilderV3<
                        Size, Size.Builder, SizeOrBuilder>(
                        getResolution(),
                        getParentForChildren(),
                        isClean());
                // Clearing the plain field keeps a single holder of the value, which buildPartial
                // and getResolutionOrBuilder rely on.
                resolution_ = null;
            }
            return resolutionBuilder_;
        }

        private int frameRate_;

        @Override
        public int getFrameRate() {
            return frameRate_;
        }

        public Builder setFrameRate(int value) {

            // Like the other int setters, no range check; a value of 0 is not written and reads
            // back as unset.
            frameRate_ = value;
            onChanged();
            return this;
        }

        public Builder clearFrameRate() {

            frameRate_ = 0;
            onChanged();
            return this;
        }

        @Override
        public final Builder setUnknownFields(
                final UnknownFieldSet unknownFields) {
            // Replaces, rather than merges, the unknown fields collected so far.
            return super.setUnknownFields(unknownFields);
        }

        @Override
        public final Builder mergeUnknownFields(
                final UnknownFieldSet unknownFields) {
            // Adds the given unknown fields to the existing ones; the typed mergeFrom uses it to
            // carry over those of other.
            return super.mergeUnknownFields(unknownFields);
        }


        // @@protoc_insertion_point(builder_scope:com.galtabex.live.model.proto.message.DownVideoStart)
    }

    // @@protoc_insertion_point(class_scope:com.galtabex.live.model.proto.message.DownVideoStart)
    private static final DownVideoStart DEFAULT_INSTANCE;

    static {
        // Created in the static initializer so it exists before any parse or builder call, with
        // every field zero or null.
        DEFAULT_INSTANCE = new DownVideoStart();
    }

    public static DownVideoStart getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * One shared parser; each parse builds a new message through the stream constructor, so it
     * keeps no per-call state.
     */
    private static final Parser<DownVideoStart>
            PARSER = new AbstractParser<DownVideoStart>() {
        @Override
        public DownVideoStart parsePartialFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return new DownVideoStart(input, extensionRegistry);
        }
    };

    /**
     * Exposes PARSER, in the same way Size.parser() is used above to read a nested Size.
     */
    public static Parser<DownVideoStart> parser() {
        return PARSER;
    }

    @Override
    public Parser<DownVideoStart> getParserForType() {
        return PARSER;
    }

    @Override
    public DownVideoStart getDefaultInstanceForType() {
        // Returns the same object as getDefaultInstance and as the builder's
        // getDefaultInstanceForType.
        return DEFAULT_INSTANCE;
    }

}

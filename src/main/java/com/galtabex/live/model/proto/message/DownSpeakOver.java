/*
 * Holds one message with two UTF-8 text fields, widgetId (field 15) and candidateId (field 11),
 * and a boolean video (field 13), plus any fields this class does not read, which it keeps as
 * unknown fields. Bytes come in through the static parseFrom overloads, which all go through
 * PARSER, whose parsePartialFrom runs the streaming constructor that reads tags until end of
 * input. The Builder gathers values from setters or mergeFrom and copies them into a new instance
 * in buildPartial. Each text field holds either a String or a ByteString and is swapped in place
 * to whichever form was last asked for, so each conversion happens once. Serialized size and hash
 * code are cached after the first call.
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

/**
 * Protobuf type {@code com.galtabex.live.model.proto.message.DownSpeakOver}
 */
public  final class DownSpeakOver extends
        GeneratedMessageV3 implements
        // @@protoc_insertion_point(message_implements:com.galtabex.live.model.proto.message.DownSpeakOver)
        DownSpeakOverOrBuilder {
    private static final long serialVersionUID = 0L;
    // Use DownSpeakOver.newBuilder() to construct.
    private DownSpeakOver(GeneratedMessageV3.Builder<?> builder) {
        // Called from buildPartial, which assigns the three field values right after this returns.
        super(builder);
    }
    private DownSpeakOver() {
        // Both strings start as an empty String rather than null, so getters never meet null;
        // video keeps Java's default false. DEFAULT_INSTANCE, newInstance and the parsing
        // constructor all begin from these values.
        widgetId_ = "";
        candidateId_ = "";
    }

    @org.jetbrains.annotations.Nullable
    @Override
    protected Object newInstance(UnusedPrivateParameter unused) {
        return new DownSpeakOver();
    }

    @org.jetbrains.annotations.NotNull
    @Override
    public final UnknownFieldSet getUnknownFields() {
        return unknownFields;
    }

    private DownSpeakOver(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        // Starts from the defaults so that any field missing from the input reads as empty or
        // false.
        this();
        // A null registry throws a NullPointerException before any bytes are read.
        if (extensionRegistry == null) {
            throw null;
        }
        // Tags the switch below does not handle are collected here rather than dropped, so writeTo
        // can send them out again.
        UnknownFieldSet.Builder unknownFields =
                UnknownFieldSet.newBuilder();
        try {
            boolean done = false;
            while (!done) {
                // A tag packs field number and wire type as number*8 + type; readTag returns 0 at
                // end of input, which ends the loop.
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        done = true;
                        break;
                    // 90 is field 11 with wire type 2 (11*8+2), candidateId as length-delimited
                    // text; readStringRequireUtf8 fails the parse on bytes that are not valid
                    // UTF-8.
                    case 90: {
                        java.lang.String s = input.readStringRequireUtf8();

                        candidateId_ = s;
                        break;
                    }
                    case 104: {

                        // Reached for tag 104, field 13 with wire type 0 (13*8+0), the
                        // varint-encoded video flag.
                        video_ = input.readBool();
                        break;
                    }
                    // 122 is field 15 with wire type 2 (15*8+2), widgetId.
                    case 122: {
                        java.lang.String s = input.readStringRequireUtf8();

                        widgetId_ = s;
                        break;
                    }
                    default: {
                        // Any other tag, including a known field number with an unexpected wire
                        // type, goes into unknownFields; a false return, as for an end-group tag,
                        // stops this message's loop.
                        if (!parseUnknownField(
                                input, unknownFields, extensionRegistry, tag)) {
                            done = true;
                        }
                        break;
                    }
                }
            }
        } catch (com.google.protobuf.InvalidProtocolBufferException e) {
            // Attaches the partly filled message so Builder.mergeFrom can still keep the fields
            // read before the failure.
            throw e.setUnfinishedMessage(this);
        } catch (java.io.IOException e) {
            // Other stream errors are wrapped into the protobuf exception type, again with the
            // partial message attached.
            throw new com.google.protobuf.InvalidProtocolBufferException(
                    e).setUnfinishedMessage(this);
        } finally {
            // Runs on success and failure alike, so even a partial message ends up with a built
            // unknown-field set.
            this.unknownFields = unknownFields.build();
            makeExtensionsImmutable();
        }
    }
    public static final Descriptors.Descriptor
    getDescriptor() {
        return DownMsg.internal_static_message_DownSpeakOver_descriptor;
    }

    @org.jetbrains.annotations.NotNull
    @Override
    protected GeneratedMessageV3.FieldAccessorTable
    internalGetFieldAccessorTable() {
        // Binds the accessor table to this class and its Builder on first use, so descriptor-based
        // get and set calls resolve to the methods in this class.
        return DownMsg.internal_static_message_DownSpeakOver_fieldAccessorTable
                .ensureFieldAccessorsInitialized(
                        DownSpeakOver.class, Builder.class);
    }

    public static final int WIDGETID_FIELD_NUMBER = 15;
    /**
     * Holds a String or a ByteString with the same text; volatile so a form swapped in by one
     * thread is seen whole by another. Equality and hashing use getWidgetId, so the swap does not
     * affect them.
     */
    private volatile Object widgetId_;
    /**
     * <code>string widgetId = 15;</code>
     */
    public String getWidgetId() {
        // Decodes a ByteString at most once, then stores the String so later calls take the
        // instanceof fast path.
        Object ref = widgetId_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs =
                    (ByteString) ref;
            return (String) (widgetId_ = bs.toStringUtf8());
        }
    }


    public ByteString
    getWidgetIdBytes() {
        // Opposite of getWidgetId: encodes the String to UTF-8 once and stores the ByteString,
        // which writeTo and getSerializedSize then reuse.
        Object ref = widgetId_;
        if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8(
                    (String) ref);
            widgetId_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    public static final int CANDIDATEID_FIELD_NUMBER = 11;
    /**
     * Same String-or-ByteString caching as widgetId_.
     */
    private volatile Object candidateId_;
    /**
     * <code>string candidateId = 11;</code>
     */
    public String getCandidateId() {
        Object ref = candidateId_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs =
                    (ByteString) ref;
            return (String) (candidateId_ = bs.toStringUtf8());
        }
    }

    /**
     * <code>string candidateId = 11;</code>
     */
    public ByteString
    getCandidateIdBytes() {
        // Same one-time encoding as getWidgetIdBytes, used by the serializing methods for field
        // 11.
        Object ref = candidateId_;
        if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8(
                    (String) ref);
            candidateId_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    public static final int VIDEO_FIELD_NUMBER = 13;
    /**
     * There is no presence check for this field, so a flag missing from the input and an explicit
     * false read the same.
     */
    private boolean video_;
    /**
     * <pre>
     * 是否视频
     * </pre>
     *
     * <code>bool video = 13;</code>
     */
    public boolean getVideo() {
        return video_;
    }

    /**
     * -1 means not yet computed, 1 true, 0 false; with no required fields this is only ever set to
     * 1, so isInitialized returns true.
     */
    private byte memoizedIsInitialized = -1;
    @Override
    public final boolean isInitialized() {
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized == 1) return true;
        if (isInitialized == 0) return false;

        memoizedIsInitialized = 1;
        return true;
    }

    @Override
    public void writeTo(CodedOutputStream output)
            throws java.io.IOException {
        // Fields go out in ascending number order (11, 13, 15), and each is skipped while it holds
        // its default, so a default message writes only its unknown fields. The emptiness check
        // also caches the encoded bytes that writeString then reads.
        if (!getCandidateIdBytes().isEmpty()) {
            GeneratedMessageV3.writeString(output, 11, candidateId_);
        }
        if (video_ != false) {
            output.writeBool(13, video_);
        }
        if (!getWidgetIdBytes().isEmpty()) {
            GeneratedMessageV3.writeString(output, 15, widgetId_);
        }
        // Unknown fields kept from parsing are written last, so parsing and writing again keeps
        // data this class does not read.
        unknownFields.writeTo(output);
    }

    @Override
    public int getSerializedSize() {
        // memoizedSize is -1 until the first call. The same default-skipping rules as writeTo keep
        // the count equal to the bytes written: candidateId "ab" alone costs 1 tag byte + 1 length
        // byte + 2 data bytes = 4.
        int size = memoizedSize;
        if (size != -1) return size;

        size = 0;
        if (!getCandidateIdBytes().isEmpty()) {
            size += GeneratedMessageV3.computeStringSize(11, candidateId_);
        }
        if (video_ != false) {
            size += CodedOutputStream
                    .computeBoolSize(13, video_);
        }
        if (!getWidgetIdBytes().isEmpty()) {
            size += GeneratedMessageV3.computeStringSize(15, widgetId_);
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
        // An argument of another type falls back to the superclass comparison.
        if (!(obj instanceof DownSpeakOver)) {
            return super.equals(obj);
        }
        DownSpeakOver other = (DownSpeakOver) obj;

        // Strings are compared by content through the getters, so it does not matter which form
        // each side holds; unknown fields must match too.
        if (!getWidgetId()
                .equals(other.getWidgetId())) return false;
        if (!getCandidateId()
                .equals(other.getCandidateId())) return false;
        if (getVideo()
                != other.getVideo()) return false;
        if (!unknownFields.equals(other.unknownFields)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // 0 marks "not yet computed", so a hash that really comes out as 0 is recomputed on every
        // call, still with the same result.
        if (memoizedHashCode != 0) {
            return memoizedHashCode;
        }
        // Seeded with the descriptor, then each field mixes in its number (times 37) and its value
        // (times 53), so equal messages get equal hashes.
        int hash = 41;
        hash = (19 * hash) + getDescriptor().hashCode();
        hash = (37 * hash) + WIDGETID_FIELD_NUMBER;
        hash = (53 * hash) + getWidgetId().hashCode();
        hash = (37 * hash) + CANDIDATEID_FIELD_NUMBER;
        hash = (53 * hash) + getCandidateId().hashCode();
        hash = (37 * hash) + VIDEO_FIELD_NUMBER;
        hash = (53 * hash) + Internal.hashBoolean(
                getVideo());
        hash = (29 * hash) + unknownFields.hashCode();
        memoizedHashCode = hash;
        return hash;
    }

    public static DownSpeakOver parseFrom(
            java.nio.ByteBuffer data)
            throws InvalidProtocolBufferException {
        // Each byte-based overload parses one complete message through PARSER; unlike
        // Builder.mergeFrom, a failure throws without handing back the fields already read.
        return PARSER.parseFrom(data);
    }
    public static DownSpeakOver parseFrom(
            java.nio.ByteBuffer data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }
    public static DownSpeakOver parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }
    public static DownSpeakOver parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }
    public static DownSpeakOver parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }
    public static DownSpeakOver parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }
    public static DownSpeakOver parseFrom(java.io.InputStream input)
            throws java.io.IOException {
        // Reads the stream to its end; parseWithIOException lets a plain IOException from the
        // stream surface as itself instead of wrapped.
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input);
    }
    public static DownSpeakOver parseFrom(
            java.io.InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input, extensionRegistry);
    }
    public static DownSpeakOver parseDelimitedFrom(java.io.InputStream input)
            throws java.io.IOException {
        // Reads a varint length prefix and then exactly that many bytes, so several messages can
        // follow one another in one stream; returns null when the stream is already at its end.
        return GeneratedMessageV3
                .parseDelimitedWithIOException(PARSER, input);
    }
    public static DownSpeakOver parseDelimitedFrom(
            java.io.InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return GeneratedMessageV3
                .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }
    public static DownSpeakOver parseFrom(
            CodedInputStream input)
            throws java.io.IOException {
        // Parses from a stream the caller already positioned, letting this message be read from
        // inside a larger one.
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input);
    }
    public static DownSpeakOver parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input, extensionRegistry);
    }

    @org.jetbrains.annotations.NotNull
    @Override
    public Builder newBuilderForType() { return newBuilder(); }

    @org.jetbrains.annotations.NotNull
    public static Builder newBuilder() {
        // A new builder starts from the default instance: empty strings and false.
        return DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(DownSpeakOver prototype) {
        // Copies only the prototype's non-default fields and its unknown fields onto a fresh
        // builder.
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    @org.jetbrains.annotations.NotNull
    @Override
    public Builder toBuilder() {
        // The default instance has nothing to copy, so it skips mergeFrom.
        return this == DEFAULT_INSTANCE
                ? new Builder() : new Builder().mergeFrom(this);
    }

    @org.jetbrains.annotations.NotNull
    @Override
    protected Builder newBuilderForType(
            BuilderParent parent) {
        // Used when this message sits inside a parent builder, which this builder reports changes
        // to through onChanged.
        Builder builder = new Builder(parent);
        return builder;
    }
    /**
     * Protobuf type {@code com.galtabex.live.model.proto.message.DownSpeakOver}
     */
    public static final class Builder extends
            GeneratedMessageV3.Builder<Builder> implements
            // @@protoc_insertion_point(builder_implements:com.galtabex.live.model.proto.message.DownSpeakOver)
            DownSpeakOverOrBuilder {
        public static final Descriptors.Descriptor
        getDescriptor() {
            return DownMsg.internal_static_message_DownSpeakOver_descriptor;
        }

        @org.jetbrains.annotations.NotNull
        @Override
        protected GeneratedMessageV3.FieldAccessorTable
        internalGetFieldAccessorTable() {
            return DownMsg.internal_static_message_DownSpeakOver_fieldAccessorTable
                    .ensureFieldAccessorsInitialized(
                            DownSpeakOver.class, Builder.class);
        }

        // Construct using DownSpeakOver.newBuilder()
        private Builder() {
            maybeForceBuilderInitialization();
        }

        private Builder(
                BuilderParent parent) {
            super(parent);
            maybeForceBuilderInitialization();
        }
        private void maybeForceBuilderInitialization() {
            if (DownSpeakOver.alwaysUseFieldBuilders) {
            }
        }

        @org.jetbrains.annotations.NotNull
        @Override
        public Builder clear() {
            // Resets every field to the default instance's values; super.clear also drops unknown
            // fields.
            super.clear();
            widgetId_ = "";

            candidateId_ = "";

            video_ = false;

            return this;
        }

        @org.jetbrains.annotations.NotNull
        @Override
        public Descriptors.Descriptor
        getDescriptorForType() {
            return DownMsg.internal_static_message_DownSpeakOver_descriptor;
        }

        @org.jetbrains.annotations.NotNull
        @Override
        public DownSpeakOver getDefaultInstanceForType() {
            return DownSpeakOver.getDefaultInstance();
        }

        @org.jetbrains.annotations.NotNull
        @Override
        public DownSpeakOver build() {
            // isInitialized is always true for this message, so build gives the same result as
            // buildPartial.
            DownSpeakOver result = buildPartial();
            if (!result.isInitialized()) {
                throw newUninitializedMessageException(result);
            }
            return result;
        }

        @org.jetbrains.annotations.NotNull
        @Override
        public DownSpeakOver buildPartial() {
            // Field references are copied as they are, String or ByteString; both types are
            // immutable, so the builder and the message can share them and the builder may be
            // reused afterwards.
            DownSpeakOver result = new DownSpeakOver(this);
            result.widgetId_ = widgetId_;
            result.candidateId_ = candidateId_;
            result.video_ = video_;
            onBuilt();
            return result;
        }

        @org.jetbrains.annotations.NotNull
        @Override
        public Builder clone() {
            return super.clone();
        }

        @org.jetbrains.annotations.NotNull
        @Override
        public Builder setField(
                Descriptors.FieldDescriptor field,
                Object value) {
            return super.setField(field, value);
        }

        @org.jetbrains.annotations.NotNull
        @Override
        public Builder clearField(
                Descriptors.FieldDescriptor field) {
            return super.clearField(field);
        }

        @org.jetbrains.annotations.NotNull
        @Override
        public Builder clearOneof(
                @org.jetbrains.annotations.NotNull Descriptors.OneofDescriptor oneof) {
            return super.clearOneof(oneof);
        }

        @org.jetbrains.annotations.NotNull
        @Override
        public Builder setRepeatedField(
                Descriptors.FieldDescriptor field,
                int index, Object value) {
            return super.setRepeatedField(field, index, value);
        }

        @org.jetbrains.annotations.NotNull
        @Override
        public Builder addRepeatedField(
                Descriptors.FieldDescriptor field,
                Object value) {
            return super.addRepeatedField(field, value);
        }

        @org.jetbrains.annotations.NotNull
        @Override
        public Builder mergeFrom(Message other) {
            // A message of another type goes through the superclass's descriptor-based merge
            // instead.
            if (other instanceof DownSpeakOver) {
                return mergeFrom((DownSpeakOver)other);
            } else {
                super.mergeFrom(other);
                return this;
            }
        }

        public Builder mergeFrom(DownSpeakOver other) {
            // Only non-default values in other overwrite this builder; empty strings and false
            // leave current values alone, so merging can never clear a field. Example: a builder
            // with video true merged with another whose video is false keeps true.
            if (other == DownSpeakOver.getDefaultInstance()) return this;
            if (!other.getWidgetId().isEmpty()) {
                // Copies the raw field, String or ByteString, so no decode happens here.
                widgetId_ = other.widgetId_;
                onChanged();
            }
            if (!other.getCandidateId().isEmpty()) {
                candidateId_ = other.candidateId_;
                onChanged();
            }
            if (other.getVideo() != false) {
                setVideo(other.getVideo());
            }

            // Unknown fields are added to this builder's set, not swapped for other's.
            mergeUnknownFields(other.unknownFields);
            onChanged();
            return this;
        }

        @Override
        public final boolean isInitialized() {
            return true;
        }

        @org.jetbrains.annotations.NotNull
        @Override
        public Builder mergeFrom(
                CodedInputStream input,
                @org.jetbrains.annotations.NotNull ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            // If parsing fails, the finally block still merges the fields read before the error,
            // then the exception is rethrown; unwrapIOException gives back the original
            // IOException when the failure came from the stream.
            DownSpeakOver parsedMessage = null;
            try {
                parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
                parsedMessage = (DownSpeakOver) e.getUnfinishedMessage();
                throw e.unwrapIOException();
            } finally {
                if (parsedMessage != null) {
                    mergeFrom(parsedMessage);
                }
            }
            return this;
        }

        /**
         * Starts empty; like the message field it may hold a String or a ByteString, converted on
         * demand by the getters below.
         */
        private Object widgetId_ = "";
        /**
         * <code>string widgetId = 15;</code>
         */
        public String getWidgetId() {
            Object ref = widgetId_;
            if (!(ref instanceof String)) {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                widgetId_ = s;
                return s;
            } else {
                return (String) ref;
            }
        }
        /**
         * <code>string widgetId = 15;</code>
         */
        public ByteString
        getWidgetIdBytes() {
            Object ref = widgetId_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8(
                        (String) ref);
                widgetId_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }
        /**
         * <code>string widgetId = 15;</code>
         */
        @org.jetbrains.annotations.NotNull
        public Builder setWidgetId(
                String value) {
            // A null value throws a NullPointerException; clearWidgetId is the way back to the
            // empty default.
            if (value == null) {
                throw null;
            }

            widgetId_ = value;
            onChanged();
            return this;
        }
        /**
         * <code>string widgetId = 15;</code>
         */
        @org.jetbrains.annotations.NotNull
        public Builder clearWidgetId() {

            // Takes the default instance's value, the empty string, which writeTo then skips.
            widgetId_ = getDefaultInstance().getWidgetId();
            onChanged();
            return this;
        }
        /**
         * <code>string widgetId = 15;</code>
         */
        @org.jetbrains.annotations.NotNull
        public Builder setWidgetIdBytes(
                ByteString value) {
            if (value == null) {
                throw null;
            }
            // Bytes that are not valid UTF-8 are rejected here with an IllegalArgumentException,
            // so getWidgetId can always decode what is stored.
            checkByteStringIsUtf8(value);

            widgetId_ = value;
            onChanged();
            return this;
        }

        /**
         * Same String-or-ByteString handling as the builder's widgetId_.
         */
        private Object candidateId_ = "";
        /**
         * <code>string candidateId = 11;</code>
         */
        public String getCandidateId() {
            Object ref = candidateId_;
            if (!(ref instanceof String)) {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                candidateId_ = s;
                return s;
            } else {
                return (String) ref;
            }
        }
        /**
         * <code>string candidateId = 11;</code>
         */
        public ByteString
        getCandidateIdBytes() {
            Object ref = candidateId_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8(
                        (String) ref);
                candidateId_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }
        /**
         * <code>string candidateId = 11;</code>
         */
        @org.jetbrains.annotations.NotNull
        public Builder setCandidateId(
                String value) {
            // A null value throws a NullPointerException; use clearCandidateId to reset.
            if (value == null) {
                throw null;
            }

            candidateId_ = value;
            onChanged();
            return this;
        }
        /**
         * <code>string candidateId = 11;</code>
         */
        @org.jetbrains.annotations.NotNull
        public Builder clearCandidateId() {

            candidateId_ = getDefaultInstance().getCandidateId();
            onChanged();
            return this;
        }
        /**
         * <code>string candidateId = 11;</code>
         */
        @org.jetbrains.annotations.NotNull
        public Builder setCandidateIdBytes(
                ByteString value) {
            if (value == null) {
                throw null;
            }
            // Rejects bytes that are not valid UTF-8, as setWidgetIdBytes does.
            checkByteStringIsUtf8(value);

            candidateId_ = value;
            onChanged();
            return this;
        }

        private boolean video_;
        /**
         * <pre>
         * 是否视频
         * </pre>
         *
         * <code>bool video = 13;</code>
         */
        public boolean getVideo() {
            return video_;
        }
        /**
         * <pre>
         * 是否视频
         * </pre>
         *
         * <code>bool video = 13;</code>
         */
        @org.jetbrains.annotations.NotNull
        public Builder setVideo(boolean value) {

            // Setting false has the same effect on output as clearVideo, because false is never
            // written.
            video_ = value;
            onChanged();
            return this;
        }
        /**
         * <pre>
         * 是否视频
         * </pre>
         *
         * <code>bool video = 13;</code>
         */
        @org.jetbrains.annotations.NotNull
        public Builder clearVideo() {

            video_ = false;
            onChanged();
            return this;
        }

        @org.jetbrains.annotations.NotNull
        @Override
        public final Builder setUnknownFields(
                @org.jetbrains.annotations.NotNull UnknownFieldSet unknownFields) {
            return super.setUnknownFields(unknownFields);
        }

        @org.jetbrains.annotations.NotNull
        @Override
        public final Builder mergeUnknownFields(
                @org.jetbrains.annotations.NotNull UnknownFieldSet unknownFields) {
            return super.mergeUnknownFields(unknownFields);
        }


        // @@protoc_insertion_point(builder_scope:com.galtabex.live.model.proto.message.DownSpeakOver)
    }

    // @@protoc_insertion_point(class_scope:com.galtabex.live.model.proto.message.DownSpeakOver)
    private static final DownSpeakOver DEFAULT_INSTANCE;
    static {
        // Made with the no-arg constructor, so every field holds its default; newBuilder,
        // toBuilder and mergeFrom compare against this exact object by reference.
        DEFAULT_INSTANCE = new DownSpeakOver();
    }

    @org.jetbrains.annotations.NotNull
    public static DownSpeakOver getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static final Parser<DownSpeakOver>
            PARSER = new AbstractParser<DownSpeakOver>() {
        @Override
        public DownSpeakOver parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            // Each call creates a new message through the streaming constructor; the parser holds
            // no fields of its own, so one shared instance serves every caller.
            return new DownSpeakOver(input, extensionRegistry);
        }
    };

    public static Parser<DownSpeakOver> parser() {
        return PARSER;
    }

    @org.jetbrains.annotations.NotNull
    @Override
    public Parser<DownSpeakOver> getParserForType() {
        return PARSER;
    }

    @org.jetbrains.annotations.NotNull
    @Override
    public DownSpeakOver getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

}

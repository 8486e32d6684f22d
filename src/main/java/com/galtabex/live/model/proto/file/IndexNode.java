/*
 * Holds one message with four fields (Timeline, an unsigned 32-bit number 1; Slice, string 5; MD5,
 * string 6; VideoStream, a signed 32-bit number 11) and converts it to and from the protobuf wire
 * format. Every parse path, whether the static parseFrom methods or Builder.mergeFrom, reaches
 * PARSER. PARSER calls the private stream constructor, which reads tags until end of input and
 * keeps unrecognised ones in unknownFields. A built message does not change: edits go through
 * Builder, whose setters fill its own field copies and whose buildPartial copies them into a fresh
 * IndexNode. Both classes keep each string as either a String or its UTF-8 ByteString and cache
 * whichever form was last asked for. Zero or empty fields are left out of the output and are
 * skipped by merges.
 */
package com.galtabex.live.model.proto.file;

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
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * Protobuf type {@code com.galtabex.live.model.proto.file.IndexNode}
 */
public  final class IndexNode extends
        GeneratedMessageV3 implements
        // @@protoc_insertion_point(message_implements:com.galtabex.live.model.proto.file.IndexNode)
        IndexNodeOrBuilder {
    private static final long serialVersionUID = 0L;

    // Use IndexNode.newBuilder() to construct.
    private IndexNode(GeneratedMessageV3.Builder<?> builder) {
        // The base constructor takes the builder's unknown fields; buildPartial then copies the
        // four known fields in after this returns.
        super(builder);
    }
    private IndexNode() {
        // Strings start empty and the numbers keep Java's 0, the same values that writeTo treats
        // as absent and leaves out.
        slice_ = "";
        mD5_ = "";
    }

    /**
     * Returns a blank instance with empty strings and zero numbers, for the library's own instance
     * creation.
     */
    @Override
    @SuppressWarnings({"unused"})
    protected Object newInstance(
            UnusedPrivateParameter unused) {
        return new IndexNode();
    }

    /**
     * Holds the fields read by the stream constructor whose tags match none of the four known
     * cases, so they can be written back out unchanged.
     */
    @Override
    public final UnknownFieldSet
    getUnknownFields() {
        return this.unknownFields;
    }
    private IndexNode(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        this();
        // A null registry is refused up front, even though none of the four known fields needs it.
        if (extensionRegistry == null) {
            throw new NullPointerException();
        }
        // Collects fields this class does not know, so that writeTo can emit them again after the
        // known ones.
        UnknownFieldSet.Builder unknownFields =
                UnknownFieldSet.newBuilder();
        try {
            boolean done = false;
            while (!done) {
                // Each tag is the field number shifted left three bits plus the wire type; readTag
                // returns 0 at end of input, which ends the loop.
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        done = true;
                        break;
                    default: {
                        // parseUnknownField stores the field in unknownFields and returns false
                        // only on an end-group tag, which also stops reading.
                        if (!parseUnknownField(
                                input, unknownFields, extensionRegistry, tag)) {
                            done = true;
                        }
                        break;
                    }
                    // Tag 8 is field 1 as a varint (1 << 3 | 0). A uint32 above 2147483647, such
                    // as 3000000000, lands in the int as -1294967296.
                    case 8: {

                        timeline_ = input.readUInt32();
                        break;
                    }
                    // Tag 42 is field 5, length-delimited (5 << 3 | 2); readStringRequireUtf8
                    // throws on invalid UTF-8, so slice_ holds a decoded String here.
                    case 42: {
                        String s = input.readStringRequireUtf8();

                        slice_ = s;
                        break;
                    }
                    // Tag 50 is field 6, length-delimited (6 << 3 | 2), read the same way as
                    // Slice.
                    case 50: {
                        String s = input.readStringRequireUtf8();

                        mD5_ = s;
                        break;
                    }
                    // Tag 88 is field 11 as a varint (11 << 3 | 0). For any field that appears
                    // twice, the later value overwrites the earlier, so the last occurrence wins.
                    case 88: {

                        videoStream_ = input.readInt32();
                        break;
                    }
                }
            }
        } catch (InvalidProtocolBufferException e) {
            // Attaches the partly filled message so callers such as Builder.mergeFrom can keep the
            // fields read before the failure.
            throw e.setUnfinishedMessage(this);
        } catch (IOException e) {
            // Other I/O failures are wrapped so that each parse error surfaces as
            // InvalidProtocolBufferException carrying the partial message.
            throw new InvalidProtocolBufferException(
                    e).setUnfinishedMessage(this);
        } finally {
            // Runs on success and failure alike, so even a partial message carries the unknown
            // fields read so far.
            this.unknownFields = unknownFields.build();
            makeExtensionsImmutable();
        }
    }
    /**
     * Returns the static descriptor held by KrfMetadata; hashCode mixes its hash in, and the
     * reflective builder methods use it to find fields.
     */
    public static final Descriptors.Descriptor
    getDescriptor() {
        return KrfMetadata.internal_static_krf_IndexNode_descriptor;
    }

    /**
     * Reflective access such as Builder.setField and clearField goes through this table, which is
     * bound to both this class and Builder on first use.
     */
    @Override
    protected FieldAccessorTable
    internalGetFieldAccessorTable() {
        return KrfMetadata.internal_static_krf_IndexNode_fieldAccessorTable
                .ensureFieldAccessorsInitialized(
                        IndexNode.class, IndexNode.Builder.class);
    }

    /**
     * These field numbers match the tags in the stream constructor (number << 3 | wire type), the
     * numbers passed in writeTo and those mixed into hashCode.
     */
    public static final int TIMELINE_FIELD_NUMBER = 1;
    private int timeline_;
    /**
     * <code>uint32 Timeline = 1;</code>
     * @return The timeline.
     */
    @Override
    public int getTimeline() {
        return timeline_;
    }

    public static final int SLICE_FIELD_NUMBER = 5;
    /**
     * Holds either a String or a ByteString with the same text; volatile so that a form cached by
     * one thread's getter is visible to others.
     */
    private volatile Object slice_;
    /**
     * <code>string Slice = 5;</code>
     * @return The slice.
     */
    @Override
    public String getSlice() {
        // Returns a String directly; otherwise decodes the ByteString once and stores the String
        // in place of the bytes.
        Object ref = slice_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs =
                    (ByteString) ref;
            String s = bs.toStringUtf8();
            slice_ = s;
            return s;
        }
    }
    /**
     * <code>string Slice = 5;</code>
     * @return The bytes for slice.
     */
    @Override
    public ByteString
    getSliceBytes() {
        // The inverse of getSlice: it encodes the String once and keeps the bytes, so writeTo and
        // getSerializedSize do not encode again on each call.
        Object ref = slice_;
        if (ref instanceof String) {
            ByteString b =
                    ByteString.copyFromUtf8(
                            (String) ref);
            slice_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    public static final int MD5_FIELD_NUMBER = 6;
    private volatile Object mD5_;
    /**
     * Spelled with a different case, and returns exactly what getMD5 returns.
     */
    public String getMd5() {
        return getMD5();
    }
    /**
     * <code>string MD5 = 6;</code>
     * @return The mD5.
     */
    @Override
    public String getMD5() {
        // Same lazy decode and caching as getSlice, applied to mD5_.
        Object ref = mD5_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs =
                    (ByteString) ref;
            String s = bs.toStringUtf8();
            mD5_ = s;
            return s;
        }
    }
    /**
     * <code>string MD5 = 6;</code>
     * @return The bytes for mD5.
     */
    @Override
    public ByteString
    getMD5Bytes() {
        // Same lazy encode and caching as getSliceBytes, applied to mD5_.
        Object ref = mD5_;
        if (ref instanceof String) {
            ByteString b =
                    ByteString.copyFromUtf8(
                            (String) ref);
            mD5_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    public static final int VIDEOSTREAM_FIELD_NUMBER = 11;
    /**
     * Signed; writeInt32 writes a negative value as a ten-byte varint.
     */
    private int videoStream_;
    /**
     * <code>int32 VideoStream = 11;</code>
     * @return The videoStream.
     */
    @Override
    public int getVideoStream() {
        return videoStream_;
    }

    /**
     * -1 means not yet checked, 1 means true and 0 means false.
     */
    private byte memoizedIsInitialized = -1;
    @Override
    public final boolean isInitialized() {
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized == 1) return true;
        if (isInitialized == 0) return false;

        // No field is checked here, so the result is recorded as 1 and is true for every
        // IndexNode.
        memoizedIsInitialized = 1;
        return true;
    }

    @Override
    public void writeTo(CodedOutputStream output)
            throws IOException {
        // A field equal to its default is not written, so a Timeline of 0 and a missing Timeline
        // read back the same.
        if (timeline_ != 0) {
            output.writeUInt32(1, timeline_);
        }
        // Calling getSliceBytes for the emptiness test leaves slice_ as a ByteString, which
        // writeString then writes without encoding it again.
        if (!getSliceBytes().isEmpty()) {
            GeneratedMessageV3.writeString(output, 5, slice_);
        }
        if (!getMD5Bytes().isEmpty()) {
            GeneratedMessageV3.writeString(output, 6, mD5_);
        }
        if (videoStream_ != 0) {
            output.writeInt32(11, videoStream_);
        }
        // Unknown fields go last, after the known ones in ascending field number.
        unknownFields.writeTo(output);
    }

    @Override
    public int getSerializedSize() {
        // memoizedSize starts at -1. Caching holds because the message never changes after
        // construction.
        int size = memoizedSize;
        if (size != -1) return size;

        size = 0;
        // Example: Timeline 300 costs 1 tag byte plus 2 varint bytes, since 300 needs nine bits
        // and so two 7-bit groups, for 3 in all.
        if (timeline_ != 0) {
            size += CodedOutputStream
                    .computeUInt32Size(1, timeline_);
        }
        if (!getSliceBytes().isEmpty()) {
            // This is the tag, plus a length prefix, plus the UTF-8 bytes; a Slice of ab adds 1 +
            // 1 + 2 = 4.
            size += GeneratedMessageV3.computeStringSize(5, slice_);
        }
        if (!getMD5Bytes().isEmpty()) {
            size += GeneratedMessageV3.computeStringSize(6, mD5_);
        }
        if (videoStream_ != 0) {
            size += CodedOutputStream
                    .computeInt32Size(11, videoStream_);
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
        // Any other object is handed to the base class equals.
        if (!(obj instanceof IndexNode)) {
            return super.equals(obj);
        }
        IndexNode other = (IndexNode) obj;

        // Strings are compared through the getters, so a String in one message and a ByteString in
        // the other still match when the text is the same.
        if (getTimeline()
                != other.getTimeline()) return false;
        if (!getSlice()
                .equals(other.getSlice())) return false;
        if (!getMD5()
                .equals(other.getMD5())) return false;
        if (getVideoStream()
                != other.getVideoStream()) return false;
        if (!unknownFields.equals(other.unknownFields)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // 0 means not yet computed, so a hash that happens to come out as 0 is recomputed on every
        // call.
        if (memoizedHashCode != 0) {
            return memoizedHashCode;
        }
        // Mixes in the descriptor, then each field number followed by its value, so messages that
        // are equal under equals give equal hashes.
        int hash = 41;
        hash = (19 * hash) + getDescriptor().hashCode();
        hash = (37 * hash) + TIMELINE_FIELD_NUMBER;
        hash = (53 * hash) + getTimeline();
        hash = (37 * hash) + SLICE_FIELD_NUMBER;
        hash = (53 * hash) + getSlice().hashCode();
        hash = (37 * hash) + MD5_FIELD_NUMBER;
        hash = (53 * hash) + getMD5().hashCode();
        hash = (37 * hash) + VIDEOSTREAM_FIELD_NUMBER;
        hash = (53 * hash) + getVideoStream();
        hash = (29 * hash) + unknownFields.hashCode();
        memoizedHashCode = hash;
        return hash;
    }

    /**
     * Each parseFrom overload ends in PARSER and so in the stream constructor; empty input yields
     * a message equal to the default instance.
     */
    public static IndexNode parseFrom(
            ByteBuffer data)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }
    public static IndexNode parseFrom(
            ByteBuffer data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }
    public static IndexNode parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }
    public static IndexNode parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }
    public static IndexNode parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }
    public static IndexNode parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }
    /**
     * The InputStream forms unwrap parse errors that wrap an IOException, so stream failures reach
     * the caller as a plain IOException.
     */
    public static IndexNode parseFrom(InputStream input)
            throws IOException {
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input);
    }
    public static IndexNode parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input, extensionRegistry);
    }
    /**
     * Reads a varint length prefix first and then parses exactly that many bytes, so several
     * messages can sit back to back on one stream.
     */
    public static IndexNode parseDelimitedFrom(InputStream input)
            throws IOException {
        return GeneratedMessageV3
                .parseDelimitedWithIOException(PARSER, input);
    }
    public static IndexNode parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageV3
                .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }
    public static IndexNode parseFrom(
            CodedInputStream input)
            throws IOException {
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input);
    }
    public static IndexNode parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input, extensionRegistry);
    }

    @Override
    public Builder newBuilderForType() { return newBuilder(); }
    public static Builder newBuilder() {
        // toBuilder on the default instance returns a blank Builder, so no merge is done here.
        return DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(IndexNode prototype) {
        // Copies the prototype's non-default fields and its unknown fields into a blank builder.
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }
    @Override
    public Builder toBuilder() {
        // Merging the default instance could add nothing, since each of its fields is zero or
        // empty, so it gets a plain new Builder.
        return this == DEFAULT_INSTANCE
                ? new Builder() : new Builder().mergeFrom(this);
    }

    @Override
    protected Builder newBuilderForType(
            BuilderParent parent) {
        // Builder tied to a parent builder, used when this message is built as part of another;
        // its onChanged calls then reach that parent.
        Builder builder = new Builder(parent);
        return builder;
    }
    /**
     * Protobuf type {@code com.galtabex.live.model.proto.file.IndexNode}
     */
    public static final  class Builder extends
            GeneratedMessageV3.Builder<Builder> implements
            // @@protoc_insertion_point(builder_implements:com.galtabex.live.model.proto.file.IndexNode)
            IndexNodeOrBuilder {
        public static final Descriptors.Descriptor
        getDescriptor() {
            return KrfMetadata.internal_static_krf_IndexNode_descriptor;
        }

        @Override
        protected FieldAccessorTable
        internalGetFieldAccessorTable() {
            return KrfMetadata.internal_static_krf_IndexNode_fieldAccessorTable
                    .ensureFieldAccessorsInitialized(
                            IndexNode.class, IndexNode.Builder.class);
        }

        // Construct using IndexNode.newBuilder()
        private Builder() {
            maybeForceBuilderInitialization();
        }

        private Builder(
                BuilderParent parent) {
            super(parent);
            maybeForceBuilderInitialization();
        }
        private void maybeForceBuilderInitialization() {
            if (IndexNode.alwaysUseFieldBuilders) {
            }
        }
        @Override
        public Builder clear() {
            // super.clear resets the unknown fields, and the four known fields go back to the
            // defaults the message constructor uses.
            super.clear();
            timeline_ = 0;

            slice_ = "";

            mD5_ = "";

            videoStream_ = 0;

            return this;
        }

        @Override
        public Descriptors.Descriptor
        getDescriptorForType() {
            return KrfMetadata.internal_static_krf_IndexNode_descriptor;
        }

        @Override
        public IndexNode getDefaultInstanceForType() {
            return IndexNode.getDefaultInstance();
        }

        @Override
        public IndexNode build() {
            // build differs from buildPartial only by the initialization check, which IndexNode
            // always passes.
            IndexNode result = buildPartial();
            if (!result.isInitialized()) {
                throw newUninitializedMessageException(result);
            }
            return result;
        }

        @Override
        public IndexNode buildPartial() {
            // The new message takes the field values by reference, each string in whichever form,
            // String or ByteString, the builder holds now.
            IndexNode result = new IndexNode(this);
            result.timeline_ = timeline_;
            result.slice_ = slice_;
            result.mD5_ = mD5_;
            result.videoStream_ = videoStream_;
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
            // Another IndexNode takes the typed merge below; any other Message goes to the
            // reflective merge in the base class.
            if (other instanceof IndexNode) {
                return mergeFrom((IndexNode)other);
            } else {
                super.mergeFrom(other);
                return this;
            }
        }

        public Builder mergeFrom(IndexNode other) {
            // Merging the default instance would change nothing, so it returns at once.
            if (other == IndexNode.getDefaultInstance())
                return this;
            // Only non-default values overwrite: merging Timeline 0 into a builder holding 5
            // leaves 5, so a merge never clears a field; the clear methods do that.
            if (other.getTimeline() != 0) {
                setTimeline(other.getTimeline());
            }
            if (!other.getSlice().isEmpty()) {
                // Copies the reference in whichever form the other message holds, which avoids a
                // decode; String and ByteString are immutable, so sharing it is harmless.
                slice_ = other.slice_;
                onChanged();
            }
            if (!other.getMD5().isEmpty()) {
                mD5_ = other.mD5_;
                onChanged();
            }
            if (other.getVideoStream() != 0) {
                setVideoStream(other.getVideoStream());
            }
            // Unknown fields are merged rather than replaced, so those of both sides are kept.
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
            IndexNode parsedMessage = null;
            try {
                // Parses into a separate message and then merges it, so fields read before a parse
                // error still reach this builder.
                parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
                // Recovers the partial message attached by the stream constructor; the finally
                // block merges it before the exception propagates.
                parsedMessage = (IndexNode) e.getUnfinishedMessage();
                // Rethrows the IOException that the parse error wraps, if any, or else the parse
                // error itself.
                throw e.unwrapIOException();
            } finally {
                if (parsedMessage != null) {
                    mergeFrom(parsedMessage);
                }
            }
            return this;
        }

        /**
         * The builder's own field copies start at the message defaults and are copied into a new
         * message by buildPartial.
         */
        private int timeline_ ;
        /**
         * <code>uint32 Timeline = 1;</code>
         * @return The timeline.
         */
        @Override
        public int getTimeline() {
            return timeline_;
        }
        /**
         * <code>uint32 Timeline = 1;</code>
         * @param value The timeline to set.
         * @return This builder for chaining.
         */
        public Builder setTimeline(int value) {

            // Any int is accepted; writeUInt32 writes negatives as large unsigned values, so -1
            // goes out as 4294967295.
            timeline_ = value;
            // onChanged tells a parent builder, if there is one, that this builder has changed.
            onChanged();
            return this;
        }
        /**
         * <code>uint32 Timeline = 1;</code>
         * @return This builder for chaining.
         */
        public Builder clearTimeline() {

            timeline_ = 0;
            onChanged();
            return this;
        }

        /**
         * Starts as the empty String; setSliceBytes may replace it with a ByteString, and the
         * getters swap the form as in IndexNode.
         */
        private Object slice_ = "";
        /**
         * <code>string Slice = 5;</code>
         * @return The slice.
         */
        @Override
        public String getSlice() {
            Object ref = slice_;
            if (!(ref instanceof String)) {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                slice_ = s;
                return s;
            } else {
                return (String) ref;
            }
        }
        /**
         * <code>string Slice = 5;</code>
         * @return The bytes for slice.
         */
        @Override
        public ByteString
        getSliceBytes() {
            Object ref = slice_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                slice_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }
        /**
         * <code>string Slice = 5;</code>
         * @param value The slice to set.
         * @return This builder for chaining.
         */
        public Builder setSlice(
                String value) {
            // Null is refused; clearSlice is the way to reset the field.
            if (value == null) {
                throw new NullPointerException();
            }

            slice_ = value;
            onChanged();
            return this;
        }
        /**
         * <code>string Slice = 5;</code>
         * @return This builder for chaining.
         */
        public Builder clearSlice() {

            // The default instance's Slice is empty, so this stores the empty String, which
            // writeTo then leaves out.
            slice_ = getDefaultInstance().getSlice();
            onChanged();
            return this;
        }
        /**
         * <code>string Slice = 5;</code>
         * @param value The bytes for slice to set.
         * @return This builder for chaining.
         */
        public Builder setSliceBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            // Throws IllegalArgumentException for bytes that are not valid UTF-8, so getSlice can
            // later decode them without loss.
            checkByteStringIsUtf8(value);

            slice_ = value;
            onChanged();
            return this;
        }

        /**
         * Same String or ByteString handling as slice_ above, starting as the empty String.
         */
        private Object mD5_ = "";
        /**
         * <code>string MD5 = 6;</code>
         * @return The mD5.
         */
        @Override
        public String getMD5() {
            Object ref = mD5_;
            if (!(ref instanceof String)) {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                mD5_ = s;
                return s;
            } else {
                return (String) ref;
            }
        }
        /**
         * <code>string MD5 = 6;</code>
         * @return The bytes for mD5.
         */
        @Override
        public ByteString
        getMD5Bytes() {
            Object ref = mD5_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                mD5_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }
        /**
         * <code>string MD5 = 6;</code>
         * @param value The mD5 to set.
         * @return This builder for chaining.
         */
        public Builder setMD5(
                String value) {
            // Null is refused; clearMD5 is the way to reset the field.
            if (value == null) {
                throw new NullPointerException();
            }

            mD5_ = value;
            onChanged();
            return this;
        }
        /**
         * <code>string MD5 = 6;</code>
         * @return This builder for chaining.
         */
        public Builder clearMD5() {

            // The default instance's MD5 is empty, so the field is left out of the output after
            // this.
            mD5_ = getDefaultInstance().getMD5();
            onChanged();
            return this;
        }
        /**
         * <code>string MD5 = 6;</code>
         * @param value The bytes for mD5 to set.
         * @return This builder for chaining.
         */
        public Builder setMD5Bytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            // Throws IllegalArgumentException for bytes that are not valid UTF-8, the same check
            // as setSliceBytes.
            checkByteStringIsUtf8(value);

            mD5_ = value;
            onChanged();
            return this;
        }

        private int videoStream_ ;
        /**
         * <code>int32 VideoStream = 11;</code>
         * @return The videoStream.
         */
        @Override
        public int getVideoStream() {
            return videoStream_;
        }
        /**
         * <code>int32 VideoStream = 11;</code>
         * @param value The videoStream to set.
         * @return This builder for chaining.
         */
        public Builder setVideoStream(int value) {

            // Stored as given; negative values are allowed and serialize as ten-byte varints.
            videoStream_ = value;
            onChanged();
            return this;
        }
        /**
         * <code>int32 VideoStream = 11;</code>
         * @return This builder for chaining.
         */
        public Builder clearVideoStream() {

            videoStream_ = 0;
            onChanged();
            return this;
        }
        @Override
        public final Builder setUnknownFields(
                final UnknownFieldSet unknownFields) {
            return super.setUnknownFields(unknownFields);
        }

        @Override
        public final Builder mergeUnknownFields(
                final UnknownFieldSet unknownFields) {
            return super.mergeUnknownFields(unknownFields);
        }


        // @@protoc_insertion_point(builder_scope:com.galtabex.live.model.proto.file.IndexNode)
    }

    // @@protoc_insertion_point(class_scope:com.galtabex.live.model.proto.file.IndexNode)
    private static final IndexNode DEFAULT_INSTANCE;
    static {
        // The shared blank message that toBuilder and mergeFrom compare against and
        // getDefaultInstance returns.
        DEFAULT_INSTANCE = new IndexNode();
    }

    public static IndexNode getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * The single shared parser; its parsePartialFrom builds each message through the private
     * stream constructor, so every parse path uses one decoding loop.
     */
    private static final Parser<IndexNode>
            PARSER = new AbstractParser<IndexNode>() {
        @Override
        public IndexNode parsePartialFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return new IndexNode(input, extensionRegistry);
        }
    };

    /**
     * Returns the same PARSER object that getParserForType gives.
     */
    public static Parser<IndexNode> parser() {
        return PARSER;
    }

    @Override
    public Parser<IndexNode> getParserForType() {
        return PARSER;
    }

    @Override
    public IndexNode getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

}

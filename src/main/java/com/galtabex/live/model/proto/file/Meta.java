/*
 * Holds a metadata record as an immutable protobuf message with a matching mutable Builder: a room
 * identifier string, four unsigned counters, an ordered list of ClipInterval messages and three
 * signed audio integers. Bytes come in through the static parseFrom overloads, which all go
 * through PARSER into the stream constructor that reads tagged fields one at a time. Bytes go out
 * through writeTo and getSerializedSize, which skip zero and empty values, so a default value and
 * a missing field look the same on the wire. The Builder gathers values and buildPartial copies
 * them into a new Meta, while Builder.mergeFrom overlays only the non-default values of another
 * Meta. Serialized size and hash code are cached on the instance after their first computation,
 * which relies on a built message's fields never changing.
 */
package com.galtabex.live.model.proto.file;

import com.google.protobuf.AbstractMessageLite;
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
import com.google.protobuf.RepeatedFieldBuilderV3;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Each field is stored once in its Java form, and the getters read these fields directly. The same
 * field numbers drive the parse switch, writeTo, getSerializedSize and hashCode, so adding a field
 * means updating all four in step.
 */
public final class Meta extends
        GeneratedMessageV3 implements
        // @@protoc_insertion_point(message_implements:com.galtabex.live.model.proto.file.Meta)
        MetaOrBuilder {
    /**
     * Field numbers as declared for the message. A wire tag is the field number shifted left by
     * three, OR'd with the wire type; for example ROOMID gives (1 << 3) | 2 = 10 and DURATION
     * gives (2 << 3) | 0 = 16, which are the case labels in the stream constructor.
     */
    public static final int ROOMID_FIELD_NUMBER = 1;
    public static final int DURATION_FIELD_NUMBER = 2;
    public static final int CLIPSTART_FIELD_NUMBER = 3;
    public static final int CLIPEND_FIELD_NUMBER = 4;
    public static final int VERSION_FIELD_NUMBER = 5;
    public static final int CLIPLIST_FIELD_NUMBER = 6;
    public static final int AUDIOCODEC_FIELD_NUMBER = 11;
    public static final int AUDIOSAMPLE_FIELD_NUMBER = 12;
    public static final int AUDIOFRAMESIZE_FIELD_NUMBER = 13;
    private static final long serialVersionUID = 0L;
    /**
     * Built with the no-argument constructor, so its roomID is "" and its clip list is empty.
     * newBuilder starts from it, toBuilder compares against it by identity to skip merging, and
     * Builder.mergeFrom returns at once when handed it.
     */
    private static final Meta DEFAULT_INSTANCE = new Meta();
    /**
     * Every parseFrom overload and Builder.mergeFrom(CodedInputStream) end up here.
     * parsePartialFrom only runs the stream constructor, so no initialization check happens on
     * this path.
     */
    private static final Parser<Meta> PARSER = new AbstractParser<Meta>() {
        @Override
        public Meta parsePartialFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return new Meta(input, extensionRegistry);
        }
    };
    /**
     * <code>repeated .krf.ClipInterval clipList = 6;</code>
     */
    private List<ClipInterval> clipList_;
    /**
     * -1 means not yet checked and 1 means initialized; both constructors reset it to -1.
     */
    private byte memoizedIsInitialized;
    /**
     * Holds either a String or a ByteString for the same text; getRoomID and getRoomIDBytes
     * convert lazily and store the converted form back. Being volatile makes that swapped
     * reference visible to other threads; a race between them only repeats a conversion.
     */
    private volatile Object roomID_;
    /**
     * Declared uint32 but kept in a Java int, so values above 2^31 - 1 read back as negative, for
     * example 3,000,000,000 reads back as -1,294,967,296.
     */
    private int duration_;
    private int clipStart_;
    private int clipEnd_;
    private int version_;
    /**
     * Signed int32 fields; a negative value written with writeInt32 is sign-extended and takes ten
     * bytes on the wire.
     */
    private int audioCodec_;
    private int audioSample_;
    private int audioFrameSize_;
    /**
     * Used by buildPartial, which copies every field into the new instance after this constructor
     * returns.
     */
    private Meta(GeneratedMessageV3.Builder<?> builder) {
        super(builder);
        this.memoizedIsInitialized = -1;
    }

    /**
     * Sets the string and list defaults; serves DEFAULT_INSTANCE, newInstance, and is the first
     * step of the stream constructor.
     */
    private Meta() {
        this.memoizedIsInitialized = -1;
        this.roomID_ = "";
        this.clipList_ = Collections.emptyList();
    }

    @Override
    public final UnknownFieldSet getUnknownFields() {
        return unknownFields;
    }

    /**
     * Reads tags until readTag returns 0 at end of input, or until parseUnknownField reports an
     * end-group tag. A field seen more than once keeps its last value, except the clip list, which
     * appends every occurrence in order.
     */
    private Meta(
            CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        this();
        // The registry is rejected before any input is consumed.
        if (extensionRegistry == null) {
            throw new NullPointerException();
        }
        // Bit 0 records that clipList_ was replaced by a fresh ArrayList, so the finally block
        // knows it must be wrapped before the message is handed out.
        int mutable_bitField0_ = 0;
        UnknownFieldSet.Builder unknownFields =
                UnknownFieldSet.newBuilder();
        boolean done = false;
        try {
            while (!done) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        done = true;
                        break;
                    // Tag 10 is field 1 with wire type 2, a length-delimited string; invalid UTF-8
                    // makes readStringRequireUtf8 throw.
                    case 10: {
                        String s = input.readStringRequireUtf8();

                        this.roomID_ = s;
                        break;
                    }
                    // Tags 16, 24, 32 and 40 are fields 2 to 5 with wire type 0, read as varints
                    // into plain ints.
                    case 16: {
                        this.duration_ = input.readUInt32();
                        break;
                    }
                    case 24: {
                        this.clipStart_ = input.readUInt32();
                        break;
                    }
                    case 32: {
                        this.clipEnd_ = input.readUInt32();
                        break;
                    }
                    case 40: {
                        this.version_ = input.readUInt32();
                        break;
                    }
                    // Tag 50 is field 6, a length-delimited nested message. The first occurrence
                    // swaps the shared empty list for an ArrayList; each occurrence appends, so
                    // wire order is kept.
                    case 50: {
                        if ((mutable_bitField0_ & 0x00000001) == 0) {
                            this.clipList_ = new ArrayList<>();
                            mutable_bitField0_ |= 0x00000001;
                        }
                        this.clipList_.add(
                                input.readMessage(ClipInterval.parser(), extensionRegistry));
                        break;
                    }
                    // Tags 88, 96 and 104 are fields 11, 12 and 13 with wire type 0.
                    case 88: {
                        this.audioCodec_ = input.readInt32();
                        break;
                    }
                    case 96: {
                        this.audioSample_ = input.readInt32();
                        break;
                    }
                    case 104: {
                        this.audioFrameSize_ = input.readInt32();
                        break;
                    }
                    // Tags not matched above are stored in unknownFields so writeTo can emit them
                    // again; a false result means an end-group tag closed the message.
                    default: {
                        if (!parseUnknownField(
                                input, unknownFields, extensionRegistry, tag)) {
                            done = true;
                        }
                        break;
                    }
                }
            }
        } catch (InvalidProtocolBufferException e) {
            // Attaches this partly filled message so a caller such as
            // Builder.mergeFrom(CodedInputStream) can recover the fields read before the error.
            throw e.setUnfinishedMessage(this);
        } catch (IOException e) {
            // Any other I/O failure is wrapped so callers see a single exception type, again
            // carrying the partial message.
            throw new InvalidProtocolBufferException(
                    e).setUnfinishedMessage(this);
        } finally {
            // Runs on success and on failure, so even an unfinished message has an unmodifiable
            // clip list and a built unknown-field set.
            if ((mutable_bitField0_ & 0x00000001) != 0) {
                this.clipList_ = Collections.unmodifiableList(this.clipList_);
            }
            this.unknownFields = unknownFields.build();
            makeExtensionsImmutable();
        }
    }

    /**
     * Descriptor held by KrfMetadata; used for reflection and mixed into hashCode.
     */
    public static final Descriptors.Descriptor getDescriptor() {
        return KrfMetadata.internal_static_krf_Meta_descriptor;
    }

    /**
     * The byte-source overloads report bad input as InvalidProtocolBufferException and parse the
     * whole buffer as one message.
     */
    public static Meta parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static Meta parseFrom(
            ByteBuffer data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static Meta parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static Meta parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static Meta parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static Meta parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    /**
     * The stream overloads go through parseWithIOException, so plain I/O failures reach the caller
     * as IOException rather than wrapped.
     */
    public static Meta parseFrom(InputStream input) throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, input);
    }

    public static Meta parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
    }

    /**
     * Reads a varint length prefix first and then exactly that many bytes, so several messages can
     * be read back to back from one stream.
     */
    public static Meta parseDelimitedFrom(InputStream input) throws IOException {
        return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
    }

    public static Meta parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }

    public static Meta parseFrom(CodedInputStream input) throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, input);
    }

    public static Meta parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
    }

    /**
     * DEFAULT_INSTANCE.toBuilder takes the branch that returns a plain new Builder, so no merge
     * work is done.
     */
    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    /**
     * Copies only the non-default fields of prototype, which yields an equal builder because the
     * defaults are already the builder's starting values.
     */
    public static Builder newBuilder(Meta prototype) {
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    public static Meta getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<Meta> parser() {
        return PARSER;
    }

    /**
     * Returns a fresh empty instance rather than the shared DEFAULT_INSTANCE.
     */
    @Override
    protected Object newInstance(
            GeneratedMessageV3.UnusedPrivateParameter unused) {
        return new Meta();
    }

    /**
     * ensureFieldAccessorsInitialized binds the reflective accessors to Meta and Builder; the
     * reflective setField and clearField overrides in the Builder depend on it.
     */
    @Override
    protected GeneratedMessageV3.FieldAccessorTable
    internalGetFieldAccessorTable() {
        return KrfMetadata.internal_static_krf_Meta_fieldAccessorTable
                .ensureFieldAccessorsInitialized(
                        Meta.class, Builder.class);
    }

    /**
     * <code>string roomID = 1;</code>
     *
     * @return The roomID.
     */
    @Override
    public String getRoomID() {
        // A parsed message stores a String here, but after writeTo or getSerializedSize has called
        // getRoomIDBytes the field holds bytes, so this branch decodes them and caches the String
        // again.
        Object ref = roomID_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs =
                    (ByteString) ref;
            String s = bs.toStringUtf8();
            roomID_ = s;
            return s;
        }
    }

    /**
     * <code>string roomID = 1;</code>
     *
     * @return The bytes for roomID.
     */
    @Override
    public ByteString getRoomIDBytes() {
        // Encodes to UTF-8 once and caches the bytes; writeTo and getSerializedSize call this, so
        // serialization leaves roomID_ in ByteString form.
        Object ref = roomID_;
        if (ref instanceof String) {
            ByteString b =
                    ByteString.copyFromUtf8(
                            (String) ref);
            roomID_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    /**
     * <code>uint32 duration = 2;</code>
     *
     * @return The duration.
     */
    @Override
    public int getDuration() {
        return duration_;
    }

    /**
     * <code>uint32 clipStart = 3;</code>
     *
     * @return The clipStart.
     */
    @Override
    public int getClipStart() {
        return clipStart_;
    }

    /**
     * <code>uint32 clipEnd = 4;</code>
     *
     * @return The clipEnd.
     */
    @Override
    public int getClipEnd() {
        return clipEnd_;
    }

    /**
     * <code>uint32 version = 5;</code>
     *
     * @return The version.
     */
    @Override
    public int getVersion() {
        return version_;
    }

    /**
     * <code>repeated .krf.ClipInterval clipList = 6;</code>
     */
    @Override
    public List<ClipInterval> getClipListList() {
        // Returns the stored list itself without copying; both the parse path and buildPartial
        // wrap any list they filled in Collections.unmodifiableList before storing it.
        return clipList_;
    }

    /**
     * <code>repeated .krf.ClipInterval clipList = 6;</code>
     */
    @Override
    public List<? extends ClipIntervalOrBuilder>
    getClipListOrBuilderList() {
        return clipList_;
    }

    /**
     * <code>repeated .krf.ClipInterval clipList = 6;</code>
     */
    @Override
    public int getClipListCount() {
        // Both getClipList overloads throw IndexOutOfBoundsException when index is outside zero to
        // count minus one.
        return clipList_.size();
    }

    /**
     * <code>repeated .krf.ClipInterval clipList = 6;</code>
     */
    @Override
    public ClipInterval getClipList(int index) {
        return clipList_.get(index);
    }

    /**
     * <code>repeated .krf.ClipInterval clipList = 6;</code>
     */
    @Override
    public ClipIntervalOrBuilder getClipListOrBuilder(
            int index) {
        return clipList_.get(index);
    }

    /**
     * <code>int32 audioCodec = 11;</code>
     *
     * @return The audioCodec.
     */
    @Override
    public int getAudioCodec() {
        return audioCodec_;
    }

    /**
     * <code>int32 audioSample = 12;</code>
     *
     * @return The audioSample.
     */
    @Override
    public int getAudioSample() {
        return audioSample_;
    }

    /**
     * <code>int32 audioFrameSize = 13;</code>
     *
     * @return The audioFrameSize.
     */
    @Override
    public int getAudioFrameSize() {
        return audioFrameSize_;
    }

    /**
     * No field check is made: for a fresh instance the value is -1, so the first call stores 1 and
     * returns true.
     */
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

    /**
     * Writes fields in field-number order and skips zero or empty values, so a message with only
     * defaults and no unknown fields writes zero bytes. The getRoomIDBytes call also converts
     * roomID_ to bytes, so writeString receives the cached ByteString.
     */
    @Override
    public void writeTo(CodedOutputStream output)
            throws IOException {
        if (!getRoomIDBytes().isEmpty()) {
            GeneratedMessageV3.writeString(output, 1, roomID_);
        }
        if (duration_ != 0) {
            output.writeUInt32(2, duration_);
        }
        if (clipStart_ != 0) {
            output.writeUInt32(3, clipStart_);
        }
        if (clipEnd_ != 0) {
            output.writeUInt32(4, clipEnd_);
        }
        if (version_ != 0) {
            output.writeUInt32(5, version_);
        }
        // Each clip entry is written as its own tag-6 length-delimited record, matching how the
        // parser appends one entry per occurrence.
        for (int i = 0; i < clipList_.size(); i++) {
            output.writeMessage(6, clipList_.get(i));
        }
        if (audioCodec_ != 0) {
            output.writeInt32(11, audioCodec_);
        }
        if (audioSample_ != 0) {
            output.writeInt32(12, audioSample_);
        }
        if (audioFrameSize_ != 0) {
            output.writeInt32(13, audioFrameSize_);
        }
        // Unknown fields kept from parsing are written last, after all known fields.
        unknownFields.writeTo(output);
    }

    /**
     * -1 in memoizedSize means not yet computed. Every condition here must match writeTo exactly,
     * because the byte count is used to size output. Example: duration 300 adds one tag byte plus
     * a two-byte varint (0xAC 0x02), 3 bytes in all.
     */
    @Override
    public int getSerializedSize() {
        int size = memoizedSize;
        if (size != -1) {
            return size;
        }

        size = 0;
        if (!getRoomIDBytes().isEmpty()) {
            size += GeneratedMessageV3.computeStringSize(1, roomID_);
        }
        if (duration_ != 0) {
            size += CodedOutputStream
                    .computeUInt32Size(2, duration_);
        }
        if (clipStart_ != 0) {
            size += CodedOutputStream
                    .computeUInt32Size(3, clipStart_);
        }
        if (clipEnd_ != 0) {
            size += CodedOutputStream
                    .computeUInt32Size(4, clipEnd_);
        }
        if (version_ != 0) {
            size += CodedOutputStream
                    .computeUInt32Size(5, version_);
        }
        for (int i = 0; i < clipList_.size(); i++) {
            // computeMessageSize counts the tag, the length prefix and the nested message's own
            // size.
            size += CodedOutputStream
                    .computeMessageSize(6, clipList_.get(i));
        }
        if (audioCodec_ != 0) {
            size += CodedOutputStream
                    .computeInt32Size(11, audioCodec_);
        }
        if (audioSample_ != 0) {
            size += CodedOutputStream
                    .computeInt32Size(12, audioSample_);
        }
        if (audioFrameSize_ != 0) {
            size += CodedOutputStream
                    .computeInt32Size(13, audioFrameSize_);
        }
        size += unknownFields.getSerializedSize();
        memoizedSize = size;
        return size;
    }

    /**
     * roomID is compared as decoded text, so one side holding a String and the other a ByteString
     * does not matter; unknown fields are compared too, so equal known fields with different
     * unknown extras are not equal.
     */
    @Override
    public boolean equals(final Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof Meta)) {
            // Objects that are not Meta are handed to the base-class equals.
            return super.equals(obj);
        }
        Meta other = (Meta) obj;

        if (!getRoomID()
                .equals(other.getRoomID())) {
            return false;
        }
        if (getDuration()
                != other.getDuration()) {
            return false;
        }
        if (getClipStart()
                != other.getClipStart()) {
            return false;
        }
        if (getClipEnd()
                != other.getClipEnd()) {
            return false;
        }
        if (getVersion()
                != other.getVersion()) {
            return false;
        }
        if (!getClipListList()
                .equals(other.getClipListList())) {
            return false;
        }
        if (getAudioCodec()
                != other.getAudioCodec()) {
            return false;
        }
        if (getAudioSample()
                != other.getAudioSample()) {
            return false;
        }
        if (getAudioFrameSize()
                != other.getAudioFrameSize()) {
            return false;
        }
        if (!unknownFields.equals(other.unknownFields)) {
            return false;
        }
        return true;
    }

    /**
     * Zero in memoizedHashCode means not yet computed, so a hash that happens to come out as 0 is
     * recomputed on every call. Each field mixes in its number times 37 and then its value times
     * 53, using the same fields equals compares.
     */
    @Override
    public int hashCode() {
        if (memoizedHashCode != 0) {
            return memoizedHashCode;
        }
        int hash = 41;
        hash = (19 * hash) + getDescriptor().hashCode();
        hash = (37 * hash) + ROOMID_FIELD_NUMBER;
        hash = (53 * hash) + getRoomID().hashCode();
        hash = (37 * hash) + DURATION_FIELD_NUMBER;
        hash = (53 * hash) + getDuration();
        hash = (37 * hash) + CLIPSTART_FIELD_NUMBER;
        hash = (53 * hash) + getClipStart();
        hash = (37 * hash) + CLIPEND_FIELD_NUMBER;
        hash = (53 * hash) + getClipEnd();
        hash = (37 * hash) + VERSION_FIELD_NUMBER;
        hash = (53 * hash) + getVersion();
        // The clip list is mixed in only when non-empty, so an empty list adds nothing to the
        // hash.
        if (getClipListCount() > 0) {
            hash = (37 * hash) + CLIPLIST_FIELD_NUMBER;
            hash = (53 * hash) + getClipListList().hashCode();
        }
        hash = (37 * hash) + AUDIOCODEC_FIELD_NUMBER;
        hash = (53 * hash) + getAudioCodec();
        hash = (37 * hash) + AUDIOSAMPLE_FIELD_NUMBER;
        hash = (53 * hash) + getAudioSample();
        hash = (37 * hash) + AUDIOFRAMESIZE_FIELD_NUMBER;
        hash = (53 * hash) + getAudioFrameSize();
        hash = (29 * hash) + unknownFields.hashCode();
        memoizedHashCode = hash;
        return hash;
    }

    @Override
    public Parser<Meta> getParserForType() {
        return PARSER;
    }

    @Override
    public Meta getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public Builder newBuilderForType() {
        return newBuilder();
    }

    /**
     * The default instance gets a bare Builder; any other message is copied by merging, which is
     * enough because merging skips only values equal to the builder's defaults.
     */
    @Override
    public Builder toBuilder() {
        return this == DEFAULT_INSTANCE
                ? new Builder() : new Builder().mergeFrom(this);
    }

    /**
     * A builder created with a parent reports its changes to that parent through onChanged.
     */
    @Override
    protected Builder newBuilderForType(
            GeneratedMessageV3.BuilderParent parent) {
        Builder builder = new Builder(parent);
        return builder;
    }

    /**
     * Keeps its own copies of every field. The clip list lives in one of two modes: a plain list
     * in clipList_, or a RepeatedFieldBuilderV3 in clipListBuilder_ once any nested builder is
     * requested, at which point clipList_ is set to null. Every list method therefore branches on
     * clipListBuilder_ being null.
     */
    public static final class Builder extends
            GeneratedMessageV3.Builder<Builder> implements
            // @@protoc_insertion_point(builder_implements:com.galtabex.live.model.proto.file.Meta)
            MetaOrBuilder {
        /**
         * <code>repeated .krf.ClipInterval clipList = 6;</code>
         */
        private RepeatedFieldBuilderV3<ClipInterval, ClipInterval.Builder, ClipIntervalOrBuilder> clipListBuilder_;
        /**
         * Bit 0 set means clipList_ is a private ArrayList owned by this builder; clear means it
         * may be a shared immutable list and must be copied before it is changed.
         */
        private int bitField0_;
        private Object roomID_ = "";
        private int duration_;
        private int clipStart_;
        private int clipEnd_;
        private int version_;
        private List<ClipInterval> clipList_ = Collections.emptyList();
        private int audioCodec_;
        private int audioSample_;
        private int audioFrameSize_;
        private Builder() {
            maybeForceBuilderInitialization();
        }

        private Builder(
                GeneratedMessageV3.BuilderParent parent) {
            super(parent);
            maybeForceBuilderInitialization();
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return KrfMetadata.internal_static_krf_Meta_descriptor;
        }

        @Override
        protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return KrfMetadata.internal_static_krf_Meta_fieldAccessorTable.ensureFieldAccessorsInitialized(
                    Meta.class, Builder.class);
        }

        /**
         * When the base-class flag alwaysUseFieldBuilders is true, the clip list switches to
         * field-builder mode at construction.
         */
        private void maybeForceBuilderInitialization() {
            if (Meta.alwaysUseFieldBuilders) {
                getClipListFieldBuilder();
            }
        }

        /**
         * Resets every field to its default; the clip list is reset by whichever of the two modes
         * is active.
         */
        @Override
        public Builder clear() {
            super.clear();
            roomID_ = "";
            duration_ = 0;
            clipStart_ = 0;
            clipEnd_ = 0;
            version_ = 0;
            if (clipListBuilder_ == null) {
                clipList_ = Collections.emptyList();
                bitField0_ = (bitField0_ & ~0x00000001);
            } else {
                clipListBuilder_.clear();
            }
            audioCodec_ = 0;
            audioSample_ = 0;
            audioFrameSize_ = 0;
            return this;
        }

        @Override
        public Descriptors.Descriptor getDescriptorForType() {
            return KrfMetadata.internal_static_krf_Meta_descriptor;
        }

        @Override
        public Meta getDefaultInstanceForType() {
            return Meta.getDefaultInstance();
        }

        /**
         * A result from buildPartial has memoizedIsInitialized at -1, so isInitialized stores 1
         * and the exception branch is not taken.
         */
        @Override
        public Meta build() {
            Meta result = buildPartial();
            if (!result.isInitialized()) {
                throw newUninitializedMessageException(result);
            }
            return result;
        }

        @Override
        public Meta buildPartial() {
            Meta result = new Meta(this);
            int from_bitField0_ = bitField0_;
            result.roomID_ = roomID_;
            result.duration_ = duration_;
            result.clipStart_ = clipStart_;
            result.clipEnd_ = clipEnd_;
            result.version_ = version_;
            if (clipListBuilder_ == null) {
                // Wraps the list and clears the ownership bit, so the built message and this
                // builder share one unmodifiable list; the next change through the builder copies
                // it first, leaving the built message untouched.
                if (((bitField0_ & 0x00000001) != 0)) {
                    clipList_ = Collections.unmodifiableList(clipList_);
                    bitField0_ = (bitField0_ & ~0x00000001);
                }
                result.clipList_ = clipList_;
            } else {
                result.clipList_ = clipListBuilder_.build();
            }
            result.audioCodec_ = audioCodec_;
            result.audioSample_ = audioSample_;
            result.audioFrameSize_ = audioFrameSize_;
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
                int index,
                Object value) {
            return super.setRepeatedField(field, index, value);
        }

        @Override
        public Builder addRepeatedField(
                Descriptors.FieldDescriptor field,
                Object value) {
            return super.addRepeatedField(field, value);
        }

        /**
         * Meta instances take the typed merge below; any other message type goes through the base
         * class's reflective merge.
         */
        @Override
        public Builder mergeFrom(Message other) {
            if (other instanceof Meta) {
                return mergeFrom((Meta) other);
            } else {
                super.mergeFrom(other);
                return this;
            }
        }

        /**
         * Scalars are overwritten only when the other value is non-default, so a merge cannot
         * reset a field to 0 or "". Example: duration 5 merged with 0 stays 5, and merged with 7
         * becomes 7. Clip lists are concatenated: [a] merged with [b, c] gives [a, b, c].
         */
        public Builder mergeFrom(Meta other) {
            if (other == Meta.getDefaultInstance()) {
                return this;
            }
            if (!other.getRoomID().isEmpty()) {
                // Copies the raw stored form, String or ByteString, which avoids decoding bytes
                // that are then only kept.
                roomID_ = other.roomID_;
                onChanged();
            }
            if (other.getDuration() != 0) {
                setDuration(other.getDuration());
            }
            if (other.getClipStart() != 0) {
                setClipStart(other.getClipStart());
            }
            if (other.getClipEnd() != 0) {
                setClipEnd(other.getClipEnd());
            }
            if (other.getVersion() != 0) {
                setVersion(other.getVersion());
            }
            if (clipListBuilder_ == null) {
                if (!other.clipList_.isEmpty()) {
                    // An empty local list is replaced by the other message's list without copying,
                    // and the bit is cleared so the first later change copies it.
                    if (clipList_.isEmpty()) {
                        clipList_ = other.clipList_;
                        bitField0_ = (bitField0_ & ~0x00000001);
                    } else {
                        ensureClipListIsMutable();
                        clipList_.addAll(other.clipList_);
                    }
                    onChanged();
                }
            } else {
                if (!other.clipList_.isEmpty()) {
                    // An empty field builder is dropped and the builder returns to plain-list mode
                    // sharing the other list; a new field builder is created only when
                    // alwaysUseFieldBuilders is set.
                    if (clipListBuilder_.isEmpty()) {
                        clipListBuilder_.dispose();
                        clipListBuilder_ = null;
                        clipList_ = other.clipList_;
                        bitField0_ = (bitField0_ & ~0x00000001);
                        clipListBuilder_ =
                                Meta.alwaysUseFieldBuilders ? getClipListFieldBuilder() : null;
                    } else {
                        clipListBuilder_.addAllMessages(other.clipList_);
                    }
                }
            }
            if (other.getAudioCodec() != 0) {
                setAudioCodec(other.getAudioCodec());
            }
            if (other.getAudioSample() != 0) {
                setAudioSample(other.getAudioSample());
            }
            if (other.getAudioFrameSize() != 0) {
                setAudioFrameSize(other.getAudioFrameSize());
            }
            // Unknown fields from the other message are merged into this builder's set.
            this.mergeUnknownFields(other.unknownFields);
            onChanged();
            return this;
        }

        @Override
        public final boolean isInitialized() {
            return true;
        }

        /**
         * If parsing fails, the partial message is still merged in the finally block before the
         * exception leaves, so fields read before the error remain in this builder.
         */
        @Override
        public Builder mergeFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            Meta parsedMessage = null;
            try {
                parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
                parsedMessage = (Meta) e.getUnfinishedMessage();
                // unwrapIOException rethrows the underlying IOException when the parse error wraps
                // one, otherwise the parse exception itself.
                throw e.unwrapIOException();
            } finally {
                if (parsedMessage != null) {
                    mergeFrom(parsedMessage);
                }
            }
            return this;
        }

        /**
         * <code>string roomID = 1;</code>
         *
         * @return The roomID.
         */
        @Override
        public String getRoomID() {
            // Same lazy conversion as the message getter: bytes set through setRoomIDBytes are
            // decoded once and replaced by the String.
            Object ref = roomID_;
            if (!(ref instanceof String)) {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                roomID_ = s;
                return s;
            } else {
                return (String) ref;
            }
        }

        /**
         * <code>string roomID = 1;</code>
         *
         * @return The bytes for roomID.
         */
        @Override
        public ByteString getRoomIDBytes() {
            Object ref = roomID_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8((String) ref);
                roomID_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * <code>string roomID = 1;</code>
         *
         * @param value The roomID to set.
         * @return This builder for chaining.
         */
        public Builder setRoomID(String value) {
            // Null is rejected; a Java String needs no UTF-8 check here because it is encoded only
            // when serialized.
            if (value == null) {
                throw new NullPointerException();
            }
            roomID_ = value;
            onChanged();
            return this;
        }

        /**
         * <code>string roomID = 1;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearRoomID() {
            // The default instance's roomID is "", so this empties the field and it is skipped on
            // write.
            roomID_ = getDefaultInstance().getRoomID();
            onChanged();
            return this;
        }

        /**
         * <code>string roomID = 1;</code>
         *
         * @param value The bytes for roomID to set.
         * @return This builder for chaining.
         */
        public Builder setRoomIDBytes(ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            // Invalid UTF-8 bytes are refused here rather than accepted and then failing to decode
            // later in getRoomID.
            checkByteStringIsUtf8(value);

            roomID_ = value;
            onChanged();
            return this;
        }

        /**
         * <code>uint32 duration = 2;</code>
         *
         * @return The duration.
         */
        @Override
        public int getDuration() {
            return duration_;
        }

        /**
         * <code>uint32 duration = 2;</code>
         *
         * @param value The duration to set.
         * @return This builder for chaining.
         */
        public Builder setDuration(int value) {

            // Any int is accepted; because the field is uint32, a negative int is written as a
            // value above 2^31 - 1. The same applies to the clipStart, clipEnd and version
            // setters.
            duration_ = value;
            onChanged();
            return this;
        }

        /**
         * <code>uint32 duration = 2;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearDuration() {

            // Zero is the default, so a cleared value is omitted from the output; the other clear
            // methods for scalar fields follow the same rule.
            duration_ = 0;
            onChanged();
            return this;
        }

        /**
         * <code>uint32 clipStart = 3;</code>
         *
         * @return The clipStart.
         */
        @Override
        public int getClipStart() {
            return clipStart_;
        }

        /**
         * <code>uint32 clipStart = 3;</code>
         *
         * @param value The clipStart to set.
         * @return This builder for chaining.
         */
        public Builder setClipStart(int value) {

            clipStart_ = value;
            onChanged();
            return this;
        }

        /**
         * <code>uint32 clipStart = 3;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearClipStart() {

            clipStart_ = 0;
            onChanged();
            return this;
        }

        /**
         * <code>uint32 clipEnd = 4;</code>
         *
         * @return The clipEnd.
         */
        @Override
        public int getClipEnd() {
            return clipEnd_;
        }

        /**
         * <code>uint32 clipEnd = 4;</code>
         *
         * @param value The clipEnd to set.
         * @return This builder for chaining.
         */
        public Builder setClipEnd(int value) {

            clipEnd_ = value;
            onChanged();
            return this;
        }

        /**
         * <code>uint32 clipEnd = 4;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearClipEnd() {

            clipEnd_ = 0;
            onChanged();
            return this;
        }

        /**
         * <code>uint32 version = 5;</code>
         *
         * @return The version.
         */
        @Override
        public int getVersion() {
            return version_;
        }

        /**
         * <code>uint32 version = 5;</code>
         *
         * @param value The version to set.
         * @return This builder for chaining.
         */
        public Builder setVersion(int value) {

            version_ = value;
            onChanged();
            return this;
        }

        /**
         * <code>uint32 version = 5;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearVersion() {

            version_ = 0;
            onChanged();
            return this;
        }

        /**
         * Copy-on-write step for plain-list mode: when the bit is clear, for example after
         * mergeFrom shared another message's list, the entries are copied into a new ArrayList so
         * the shared list is never changed.
         */
        private void ensureClipListIsMutable() {
            if ((bitField0_ & 0x00000001) == 0) {
                clipList_ = new ArrayList<>(clipList_);
                bitField0_ |= 0x00000001;
            }
        }

        /**
         * <code>repeated .krf.ClipInterval clipList = 6;</code>
         */
        @Override
        public List<ClipInterval> getClipListList() {
            // In plain-list mode the result is an unmodifiable view of the live list, so later
            // builder changes show through it.
            if (clipListBuilder_ == null) {
                return Collections.unmodifiableList(clipList_);
            } else {
                return clipListBuilder_.getMessageList();
            }
        }

        /**
         * <code>repeated .krf.ClipInterval clipList = 6;</code>
         */
        @Override
        public int getClipListCount() {
            if (clipListBuilder_ == null) {
                return clipList_.size();
            } else {
                return clipListBuilder_.getCount();
            }
        }

        /**
         * <code>repeated .krf.ClipInterval clipList = 6;</code>
         */
        @Override
        public ClipInterval getClipList(int index) {
            if (clipListBuilder_ == null) {
                return clipList_.get(index);
            } else {
                return clipListBuilder_.getMessage(index);
            }
        }

        /**
         * <code>repeated .krf.ClipInterval clipList = 6;</code>
         */
        public Builder setClipList(
                int index, ClipInterval value) {
            // In plain-list mode the null check is done here, before the list is copied for
            // writing.
            if (clipListBuilder_ == null) {
                if (value == null) {
                    throw new NullPointerException();
                }
                ensureClipListIsMutable();
                clipList_.set(index, value);
                onChanged();
            } else {
                clipListBuilder_.setMessage(index, value);
            }
            return this;
        }

        /**
         * <code>repeated .krf.ClipInterval clipList = 6;</code>
         */
        public Builder setClipList(
                int index, ClipInterval.Builder builderForValue) {
            // builderForValue is built immediately, so changes made to it after this call do not
            // reach the stored entry.
            if (clipListBuilder_ == null) {
                ensureClipListIsMutable();
                clipList_.set(index, builderForValue.build());
                onChanged();
            } else {
                clipListBuilder_.setMessage(index, builderForValue.build());
            }
            return this;
        }

        /**
         * <code>repeated .krf.ClipInterval clipList = 6;</code>
         */
        public Builder addClipList(ClipInterval value) {
            if (clipListBuilder_ == null) {
                if (value == null) {
                    throw new NullPointerException();
                }
                ensureClipListIsMutable();
                clipList_.add(value);
                onChanged();
            } else {
                clipListBuilder_.addMessage(value);
            }
            return this;
        }

        /**
         * <code>repeated .krf.ClipInterval clipList = 6;</code>
         */
        public Builder addClipList(
                int index, ClipInterval value) {
            // Inserting at index shifts later entries up by one; index may equal the count to
            // append at the end.
            if (clipListBuilder_ == null) {
                if (value == null) {
                    throw new NullPointerException();
                }
                ensureClipListIsMutable();
                clipList_.add(index, value);
                onChanged();
            } else {
                clipListBuilder_.addMessage(index, value);
            }
            return this;
        }

        /**
         * <code>repeated .krf.ClipInterval clipList = 6;</code>
         */
        public Builder addClipList(
                ClipInterval.Builder builderForValue) {
            if (clipListBuilder_ == null) {
                ensureClipListIsMutable();
                clipList_.add(builderForValue.build());
                onChanged();
            } else {
                clipListBuilder_.addMessage(builderForValue.build());
            }
            return this;
        }

        /**
         * <code>repeated .krf.ClipInterval clipList = 6;</code>
         */
        public Builder addClipList(
                int index, ClipInterval.Builder builderForValue) {
            if (clipListBuilder_ == null) {
                ensureClipListIsMutable();
                clipList_.add(index, builderForValue.build());
                onChanged();
            } else {
                clipListBuilder_.addMessage(index, builderForValue.build());
            }
            return this;
        }

        /**
         * <code>repeated .krf.ClipInterval clipList = 6;</code>
         */
        public Builder addAllClipList(
                Iterable<? extends ClipInterval> values) {
            // The values are appended in iteration order after any existing entries.
            if (clipListBuilder_ == null) {
                ensureClipListIsMutable();
                AbstractMessageLite.Builder.addAll(
                        values, clipList_);
                onChanged();
            } else {
                clipListBuilder_.addAllMessages(values);
            }
            return this;
        }

        /**
         * <code>repeated .krf.ClipInterval clipList = 6;</code>
         */
        public Builder clearClipList() {
            // In plain-list mode the list goes back to the shared empty list and the bit is
            // cleared, so the next add allocates a fresh ArrayList.
            if (clipListBuilder_ == null) {
                clipList_ = Collections.emptyList();
                bitField0_ = (bitField0_ & ~0x00000001);
                onChanged();
            } else {
                clipListBuilder_.clear();
            }
            return this;
        }

        /**
         * <code>repeated .krf.ClipInterval clipList = 6;</code>
         */
        public Builder removeClipList(int index) {
            // Later entries shift down by one; an index outside the list throws
            // IndexOutOfBoundsException.
            if (clipListBuilder_ == null) {
                ensureClipListIsMutable();
                clipList_.remove(index);
                onChanged();
            } else {
                clipListBuilder_.remove(index);
            }
            return this;
        }

        /**
         * <code>repeated .krf.ClipInterval clipList = 6;</code>
         */
        public ClipInterval.Builder getClipListBuilder(
                int index) {
            // Switches this builder to field-builder mode and returns the nested builder for that
            // entry, whose later edits appear in the next build.
            return getClipListFieldBuilder().getBuilder(index);
        }

        /**
         * <code>repeated .krf.ClipInterval clipList = 6;</code>
         */
        @Override
        public ClipIntervalOrBuilder getClipListOrBuilder(
                int index) {
            if (clipListBuilder_ == null) {
                return clipList_.get(index);
            } else {
                return clipListBuilder_.getMessageOrBuilder(index);
            }
        }

        /**
         * <code>repeated .krf.ClipInterval clipList = 6;</code>
         */
        @Override
        public List<? extends ClipIntervalOrBuilder>
        getClipListOrBuilderList() {
            if (clipListBuilder_ != null) {
                return clipListBuilder_.getMessageOrBuilderList();
            } else {
                return Collections.unmodifiableList(clipList_);
            }
        }

        /**
         * <code>repeated .krf.ClipInterval clipList = 6;</code>
         */
        public ClipInterval.Builder addClipListBuilder() {
            // Appends a default entry at the end and returns its builder; like every builder
            // accessor it forces field-builder mode.
            return getClipListFieldBuilder().addBuilder(
                    ClipInterval.getDefaultInstance());
        }

        /**
         * <code>repeated .krf.ClipInterval clipList = 6;</code>
         */
        public ClipInterval.Builder addClipListBuilder(
                int index) {
            return getClipListFieldBuilder().addBuilder(
                    index, ClipInterval.getDefaultInstance());
        }

        /**
         * <code>repeated .krf.ClipInterval clipList = 6;</code>
         */
        public List<ClipInterval.Builder>
        getClipListBuilderList() {
            return getClipListFieldBuilder().getBuilderList();
        }

        /**
         * Hands the current list and its ownership bit to a new RepeatedFieldBuilderV3 and then
         * sets clipList_ to null, so from then on only clipListBuilder_ holds the entries.
         */
        private RepeatedFieldBuilderV3<ClipInterval, ClipInterval.Builder, ClipIntervalOrBuilder>
        getClipListFieldBuilder() {
            if (clipListBuilder_ == null) {
                clipListBuilder_ = new RepeatedFieldBuilderV3<>(clipList_, (bitField0_ & 0x00000001) != 0, getParentForChildren(), isClean());
                clipList_ = null;
            }
            return clipListBuilder_;
        }

        /**
         * <code>int32 audioCodec = 11;</code>
         *
         * @return The audioCodec.
         */
        @Override
        public int getAudioCodec() {
            return audioCodec_;
        }

        /**
         * <code>int32 audioCodec = 11;</code>
         *
         * @param value The audioCodec to set.
         * @return This builder for chaining.
         */
        public Builder setAudioCodec(int value) {

            // Audio fields are signed int32, so negative values keep their sign when read back.
            audioCodec_ = value;
            onChanged();
            return this;
        }

        /**
         * <code>int32 audioCodec = 11;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearAudioCodec() {

            audioCodec_ = 0;
            onChanged();
            return this;
        }

        /**
         * <code>int32 audioSample = 12;</code>
         *
         * @return The audioSample.
         */
        @Override
        public int getAudioSample() {
            return audioSample_;
        }

        /**
         * <code>int32 audioSample = 12;</code>
         *
         * @param value The audioSample to set.
         * @return This builder for chaining.
         */
        public Builder setAudioSample(int value) {

            audioSample_ = value;
            onChanged();
            return this;
        }

        /**
         * <code>int32 audioSample = 12;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearAudioSample() {

            audioSample_ = 0;
            onChanged();
            return this;
        }

        /**
         * <code>int32 audioFrameSize = 13;</code>
         *
         * @return The audioFrameSize.
         */
        @Override
        public int getAudioFrameSize() {
            return audioFrameSize_;
        }

        /**
         * <code>int32 audioFrameSize = 13;</code>
         *
         * @param value The audioFrameSize to set.
         * @return This builder for chaining.
         */
        public Builder setAudioFrameSize(int value) {

            audioFrameSize_ = value;
            onChanged();
            return this;
        }

        /**
         * <code>int32 audioFrameSize = 13;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearAudioFrameSize() {

            audioFrameSize_ = 0;
            onChanged();
            return this;
        }

        /**
         * Replaces, rather than merges, the unknown fields carried into the next built message.
         */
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
    }
}

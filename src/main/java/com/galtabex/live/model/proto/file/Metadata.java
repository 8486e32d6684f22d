/*
 * Defines an immutable message holding an optional Meta and six repeated lists: four lists of
 * IndexNode, one of VideoParam and one of HotSpot. Bytes come in through the static parseFrom
 * methods, which hand off to PARSER and then to the stream constructor; that constructor fills
 * read-only lists and keeps any tag it does not match as unknown fields. writeTo and
 * getSerializedSize emit the same fields in field-number order, followed by the unknown fields.
 * The nested Builder collects edits either in plain lists that it copies on first write or in
 * field builders it creates on demand, and buildPartial hands the resulting lists to a new
 * message. The descriptor and accessor table come from KrfMetadata, and DEFAULT_INSTANCE is the
 * empty message that builders start from.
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
import com.google.protobuf.SingleFieldBuilderV3;
import com.google.protobuf.UnknownFieldSet;

import java.util.List;

/**
 * Protobuf type {@code com.galtabex.live.model.proto.file.Metadata}
 */
public  final class Metadata extends
        GeneratedMessageV3 implements
        // @@protoc_insertion_point(message_implements:com.galtabex.live.model.proto.file.Metadata)
        MetadataOrBuilder {
    /**
     * Kept at zero, so Java serialization of this message, which it supports through its
     * superclass, does not depend on the shape of the class.
     */
    private static final long serialVersionUID = 0L;

    // Use Metadata.newBuilder() to construct.
    private Metadata(GeneratedMessageV3.Builder<?> builder) {
        // The superclass constructor takes the builder's unknown fields; buildPartial assigns the
        // other fields right after this returns, so the object is not complete until that method
        // has finished.
        super(builder);
    }

    private Metadata() {
        // Every list starts as the shared empty list, so no getter ever sees a null list, and
        // meta_ stays null to mean the field is absent. The default instance, newInstance and the
        // stream constructor (through this()) all start from this state.
        mediaIndex_ = java.util.Collections.emptyList();
        signalIndex_ = java.util.Collections.emptyList();
        videoIndex_ = java.util.Collections.emptyList();
        videoParams_ = java.util.Collections.emptyList();
        hotSpots_ = java.util.Collections.emptyList();
        externalIndex_ = java.util.Collections.emptyList();
    }

    @Override
    @SuppressWarnings({"unused"})
    protected Object newInstance(
            UnusedPrivateParameter unused) {
        // The runtime calls this hook when it needs a blank message of this type. The unused
        // parameter only marks the call as an internal one.
        return new Metadata();
    }

    @Override
    public final UnknownFieldSet
    getUnknownFields() {
        // Holds the tags that the stream constructor did not recognise. writeTo and
        // getSerializedSize include them, so data this class does not model survives a parse and
        // write round trip.
        return this.unknownFields;
    }

    private Metadata(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        // Runs the no-arg constructor first, so any list whose tag never appears keeps the empty
        // list and meta_ stays null.
        this();
        // Fails before any input is read when no registry is given. Callers with nothing to
        // register pass the empty registry instead of null.
        if (extensionRegistry == null) {
            throw new NullPointerException();
        }
        // Each bit records that one list has been swapped from the shared empty list to a private
        // ArrayList. The bits are 0x1 for mediaIndex, 0x2 for signalIndex, 0x4 for videoIndex, 0x8
        // for videoParams, 0x10 for hotSpots and 0x20 for externalIndex. The finally block reads
        // the same bits to know which lists to seal.
        int mutable_bitField0_ = 0;
        UnknownFieldSet.Builder unknownFields =
                UnknownFieldSet.newBuilder();
        try {
            boolean done = false;
            while (!done) {
                // A tag is the field number shifted left three bits and combined with the wire
                // type. readTag returns 0 once the input is used up, which is what case 0 below
                // uses to stop the loop.
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        done = true;
                        break;
                    // Any tag not listed below lands here, whatever its position in the switch.
                    // parseUnknownField copies the field into the unknown-field set and returns
                    // false only on an end-group tag, which ends the loop just as end of input
                    // does.
                    default: {
                        if (!parseUnknownField(
                                input, unknownFields, extensionRegistry, tag)) {
                            done = true;
                        }
                        break;
                    }
                    // Tag 10 is field 1 with wire type 2 (1 << 3 | 2), a length-delimited message.
                    case 10: {
                        Meta.Builder subBuilder = null;
                        // If meta appears more than once in the input, the later copy is merged
                        // into the earlier one instead of replacing it. The old value is turned
                        // into a builder, the new value is read, and the two are combined with
                        // buildPartial.
                        if (meta_ != null) {
                            subBuilder = meta_.toBuilder();
                        }
                        meta_ = input.readMessage(Meta.parser(), extensionRegistry);
                        if (subBuilder != null) {
                            subBuilder.mergeFrom(meta_);
                            meta_ = subBuilder.buildPartial();
                        }

                        break;
                    }
                    // Tag 18 is field 2 (2 << 3 | 2). Each occurrence adds one IndexNode to
                    // mediaIndex, so elements keep the order in which they appear in the input.
                    case 18: {
                        // On the first element the shared empty list is replaced, because adding
                        // to it would throw. For example, when the first tag 18 arrives the bit
                        // 0x1 is still clear, so a new ArrayList is made and the bit is set. Later
                        // tag 18 elements go straight into that list.
                        if (!((mutable_bitField0_ & 0x00000001) != 0)) {
                            mediaIndex_ = new java.util.ArrayList<IndexNode>();
                            mutable_bitField0_ |= 0x00000001;
                        }
                        mediaIndex_.add(
                                input.readMessage(IndexNode.parser(), extensionRegistry));
                        break;
                    }
                    // Tag 26 is field 3 and feeds signalIndex. The bit 0x2 guards the one-time
                    // swap to a private list, in the same way as for mediaIndex.
                    case 26: {
                        if (!((mutable_bitField0_ & 0x00000002) != 0)) {
                            signalIndex_ = new java.util.ArrayList<IndexNode>();
                            mutable_bitField0_ |= 0x00000002;
                        }
                        signalIndex_.add(
                                input.readMessage(IndexNode.parser(), extensionRegistry));
                        break;
                    }
                    // Tag 34 is field 4 and feeds videoIndex, guarded by bit 0x4.
                    case 34: {
                        if (!((mutable_bitField0_ & 0x00000004) != 0)) {
                            videoIndex_ = new java.util.ArrayList<IndexNode>();
                            mutable_bitField0_ |= 0x00000004;
                        }
                        videoIndex_.add(
                                input.readMessage(IndexNode.parser(), extensionRegistry));
                        break;
                    }
                    // Tag 42 is field 5 and adds a VideoParam. Bit 0x8 marks that videoParams owns
                    // a private list.
                    case 42: {
                        if (!((mutable_bitField0_ & 0x00000008) != 0)) {
                            videoParams_ = new java.util.ArrayList<VideoParam>();
                            mutable_bitField0_ |= 0x00000008;
                        }
                        videoParams_.add(
                                input.readMessage(VideoParam.parser(), extensionRegistry));
                        break;
                    }
                    // Tag 50 is field 6 and adds a HotSpot, using bit 0x10.
                    case 50: {
                        if (!((mutable_bitField0_ & 0x00000010) != 0)) {
                            hotSpots_ = new java.util.ArrayList<HotSpot>();
                            mutable_bitField0_ |= 0x00000010;
                        }
                        hotSpots_.add(
                                input.readMessage(HotSpot.parser(), extensionRegistry));
                        break;
                    }
                    // Tag 66 is field 8 (8 << 3 | 2 = 66), which feeds externalIndex under bit
                    // 0x20. A tag such as 58 is not listed here, so it goes to default and is kept
                    // as an unknown field.
                    case 66: {
                        if (!((mutable_bitField0_ & 0x00000020) != 0)) {
                            externalIndex_ = new java.util.ArrayList<IndexNode>();
                            mutable_bitField0_ |= 0x00000020;
                        }
                        externalIndex_.add(
                                input.readMessage(IndexNode.parser(), extensionRegistry));
                        break;
                    }
                }
            }
        } catch (InvalidProtocolBufferException e) {
            // Attaches this partly filled message to the error, so a caller such as
            // Builder.mergeFrom can recover the fields that were read before the failure.
            throw e.setUnfinishedMessage(this);
        } catch (java.io.IOException e) {
            // Any other I/O failure is wrapped in the protobuf exception type and carries the
            // partial message in the same way.
            throw new InvalidProtocolBufferException(
                    e).setUnfinishedMessage(this);
        } finally {
            // The finally block runs on success and on failure, so even a partial message handed
            // out through an exception holds only read-only lists. A list whose bit was never set
            // is still the shared empty list and does not need wrapping.
            if (((mutable_bitField0_ & 0x00000001) != 0)) {
                mediaIndex_ = java.util.Collections.unmodifiableList(mediaIndex_);
            }
            if (((mutable_bitField0_ & 0x00000002) != 0)) {
                signalIndex_ = java.util.Collections.unmodifiableList(signalIndex_);
            }
            if (((mutable_bitField0_ & 0x00000004) != 0)) {
                videoIndex_ = java.util.Collections.unmodifiableList(videoIndex_);
            }
            if (((mutable_bitField0_ & 0x00000008) != 0)) {
                videoParams_ = java.util.Collections.unmodifiableList(videoParams_);
            }
            if (((mutable_bitField0_ & 0x00000010) != 0)) {
                hotSpots_ = java.util.Collections.unmodifiableList(hotSpots_);
            }
            if (((mutable_bitField0_ & 0x00000020) != 0)) {
                externalIndex_ = java.util.Collections.unmodifiableList(externalIndex_);
            }
            // The unknown-field set is built only here, after the loop, so every path out of the
            // constructor leaves unknownFields set.
            this.unknownFields = unknownFields.build();
            // Lets the superclass freeze any extension state it holds, so the finished message
            // cannot be changed.
            makeExtensionsImmutable();
        }
    }

    public static final Descriptors.Descriptor
    getDescriptor() {
        // Returns the descriptor kept in KrfMetadata, which reflection, text formatting and
        // equals/hashCode use to identify this message type.
        return KrfMetadata.internal_static_krf_Metadata_descriptor;
    }

    @Override
    protected FieldAccessorTable
    internalGetFieldAccessorTable() {
        // Binds the reflective accessors to Metadata and Builder the first time they are needed.
        // The reflective setField, clearField and mergeFrom(Message) paths go through this table.
        return KrfMetadata.internal_static_krf_Metadata_fieldAccessorTable
                .ensureFieldAccessorsInitialized(
                        Metadata.class, Builder.class);
    }

    /**
     * The field numbers in these constants match the tags used when reading and writing; for
     * example tag 10 comes from META_FIELD_NUMBER 1.
     */
    public static final int META_FIELD_NUMBER = 1;
    /**
     * Null means the field is absent. It is set only by the stream constructor or by
     * Builder.buildPartial.
     */
    private Meta meta_;
    /**
     * <code>.krf.Meta meta = 1;</code>
     * @return Whether the meta field is set.
     */
    @Override
    public boolean hasMeta() {
        // Presence is decided by null alone, so a Meta that is set but empty still counts as
        // present and is still written.
        return meta_ != null;
    }
    /**
     * <code>.krf.Meta meta = 1;</code>
     * @return The meta.
     */
    @Override
    public Meta getMeta() {
        // Callers never get null. When the field is absent they get Meta's default instance, so
        // getMeta().equals(Meta.getDefaultInstance()) cannot tell absent from set-but-empty; use
        // hasMeta for that.
        return meta_ == null ? Meta.getDefaultInstance() : meta_;
    }
    /**
     * <code>.krf.Meta meta = 1;</code>
     */
    @Override
    public MetaOrBuilder getMetaOrBuilder() {
        // A built message has no live builder, so the read-only view is simply the Meta itself, or
        // the default instance when absent.
        return getMeta();
    }

    public static final int MEDIAINDEX_FIELD_NUMBER = 2;
    /**
     * Always a read-only list: the shared empty list, a list wrapped by the stream constructor or
     * buildPartial, or a list taken from another Metadata during merge.
     */
    private List<IndexNode> mediaIndex_;
    /**
     * <code>repeated .krf.IndexNode mediaIndex = 2;</code>
     */
    @Override
    public List<IndexNode> getMediaIndexList() {
        // Returns the stored list itself with no copy. Because it is read-only, callers cannot
        // change the message through it.
        return mediaIndex_;
    }
    /**
     * <code>repeated .krf.IndexNode mediaIndex = 2;</code>
     */
    @Override
    public List<? extends IndexNodeOrBuilder>
    getMediaIndexOrBuilderList() {
        // The same list as getMediaIndexList, typed as the read-only interface to match the
        // builder's version of this method.
        return mediaIndex_;
    }
    /**
     * <code>repeated .krf.IndexNode mediaIndex = 2;</code>
     */
    @Override
    public int getMediaIndexCount() {
        // Returns 0 for a message that never received field 2, because the list then stays the
        // shared empty list.
        return mediaIndex_.size();
    }
    /**
     * <code>repeated .krf.IndexNode mediaIndex = 2;</code>
     */
    @Override
    public IndexNode getMediaIndex(int index) {
        // Reads by position in input or insertion order. An index outside 0 to count minus 1
        // throws IndexOutOfBoundsException from the list.
        return mediaIndex_.get(index);
    }
    /**
     * <code>repeated .krf.IndexNode mediaIndex = 2;</code>
     */
    @Override
    public IndexNodeOrBuilder getMediaIndexOrBuilder(
            int index) {
        // Returns the same element as getMediaIndex; on a built message the element is already the
        // finished IndexNode.
        return mediaIndex_.get(index);
    }

    public static final int SIGNALINDEX_FIELD_NUMBER = 3;
    /**
     * Read-only in every instance, like mediaIndex_; holds the field 3 elements in arrival order.
     */
    private List<IndexNode> signalIndex_;
    /**
     * <code>repeated .krf.IndexNode signalIndex = 3;</code>
     */
    @Override
    public List<IndexNode> getSignalIndexList() {
        // Hands back the stored signalIndex list without copying.
        return signalIndex_;
    }
    /**
     * <code>repeated .krf.IndexNode signalIndex = 3;</code>
     */
    @Override
    public List<? extends IndexNodeOrBuilder>
    getSignalIndexOrBuilderList() {
        return signalIndex_;
    }
    /**
     * <code>repeated .krf.IndexNode signalIndex = 3;</code>
     */
    @Override
    public int getSignalIndexCount() {
        // Size of the signalIndex list; 0 when field 3 was never present.
        return signalIndex_.size();
    }
    /**
     * <code>repeated .krf.IndexNode signalIndex = 3;</code>
     */
    @Override
    public IndexNode getSignalIndex(int index) {
        // Bounds are checked by List.get, so index must be in 0 to count minus 1.
        return signalIndex_.get(index);
    }
    /**
     * <code>repeated .krf.IndexNode signalIndex = 3;</code>
     */
    @Override
    public IndexNodeOrBuilder getSignalIndexOrBuilder(
            int index) {
        return signalIndex_.get(index);
    }

    public static final int VIDEOINDEX_FIELD_NUMBER = 4;
    /**
     * Holds field 4 elements; set by the stream constructor or by Builder.buildPartial, and
     * read-only afterwards.
     */
    private List<IndexNode> videoIndex_;
    /**
     * <code>repeated .krf.IndexNode videoIndex = 4;</code>
     */
    @Override
    public List<IndexNode> getVideoIndexList() {
        // Returns the stored videoIndex list directly.
        return videoIndex_;
    }
    /**
     * <code>repeated .krf.IndexNode videoIndex = 4;</code>
     */
    @Override
    public List<? extends IndexNodeOrBuilder>
    getVideoIndexOrBuilderList() {
        return videoIndex_;
    }
    /**
     * <code>repeated .krf.IndexNode videoIndex = 4;</code>
     */
    @Override
    public int getVideoIndexCount() {
        // Number of videoIndex elements, taken from the list size.
        return videoIndex_.size();
    }
    /**
     * <code>repeated .krf.IndexNode videoIndex = 4;</code>
     */
    @Override
    public IndexNode getVideoIndex(int index) {
        // Throws IndexOutOfBoundsException for an index outside the list.
        return videoIndex_.get(index);
    }
    /**
     * <code>repeated .krf.IndexNode videoIndex = 4;</code>
     */
    @Override
    public IndexNodeOrBuilder getVideoIndexOrBuilder(
            int index) {
        return videoIndex_.get(index);
    }

    public static final int VIDEOPARAMS_FIELD_NUMBER = 5;
    /**
     * The one repeated field of type VideoParam; filled from tag 42 in order.
     */
    private List<VideoParam> videoParams_;
    /**
     * <code>repeated .krf.VideoParam videoParams = 5;</code>
     */
    @Override
    public List<VideoParam> getVideoParamsList() {
        // Returns the stored videoParams list without copying.
        return videoParams_;
    }
    /**
     * <code>repeated .krf.VideoParam videoParams = 5;</code>
     */
    @Override
    public List<? extends VideoParamOrBuilder>
    getVideoParamsOrBuilderList() {
        return videoParams_;
    }
    /**
     * <code>repeated .krf.VideoParam videoParams = 5;</code>
     */
    @Override
    public int getVideoParamsCount() {
        // Count of VideoParam elements; 0 when field 5 was absent.
        return videoParams_.size();
    }
    /**
     * <code>repeated .krf.VideoParam videoParams = 5;</code>
     */
    @Override
    public VideoParam getVideoParams(int index) {
        // Positional access into videoParams; a bad index throws from List.get.
        return videoParams_.get(index);
    }
    /**
     * <code>repeated .krf.VideoParam videoParams = 5;</code>
     */
    @Override
    public VideoParamOrBuilder getVideoParamsOrBuilder(
            int index) {
        return videoParams_.get(index);
    }

    public static final int HOTSPOTS_FIELD_NUMBER = 6;
    /**
     * Holds the HotSpot elements read from tag 50, in arrival order.
     */
    private List<HotSpot> hotSpots_;
    /**
     * <code>repeated .krf.HotSpot hotSpots = 6;</code>
     */
    @Override
    public List<HotSpot> getHotSpotsList() {
        // Returns the stored hotSpots list directly.
        return hotSpots_;
    }
    /**
     * <code>repeated .krf.HotSpot hotSpots = 6;</code>
     */
    @Override
    public List<? extends HotSpotOrBuilder>
    getHotSpotsOrBuilderList() {
        return hotSpots_;
    }
    /**
     * <code>repeated .krf.HotSpot hotSpots = 6;</code>
     */
    @Override
    public int getHotSpotsCount() {
        // Count of hotSpots; 0 when field 6 was absent.
        return hotSpots_.size();
    }
    /**
     * <code>repeated .krf.HotSpot hotSpots = 6;</code>
     */
    @Override
    public HotSpot getHotSpots(int index) {
        // Positional access into hotSpots; a bad index throws from List.get.
        return hotSpots_.get(index);
    }
    /**
     * <code>repeated .krf.HotSpot hotSpots = 6;</code>
     */
    @Override
    public HotSpotOrBuilder getHotSpotsOrBuilder(
            int index) {
        return hotSpots_.get(index);
    }

    public static final int EXTERNALINDEX_FIELD_NUMBER = 8;
    /**
     * Holds field 8 elements, read from tag 66.
     */
    private List<IndexNode> externalIndex_;
    /**
     * <code>repeated .krf.IndexNode externalIndex = 8;</code>
     */
    @Override
    public List<IndexNode> getExternalIndexList() {
        // Returns the stored externalIndex list directly.
        return externalIndex_;
    }
    /**
     * <code>repeated .krf.IndexNode externalIndex = 8;</code>
     */
    @Override
    public List<? extends IndexNodeOrBuilder>
    getExternalIndexOrBuilderList() {
        return externalIndex_;
    }
    /**
     * <code>repeated .krf.IndexNode externalIndex = 8;</code>
     */
    @Override
    public int getExternalIndexCount() {
        // Count of externalIndex elements; 0 when field 8 was absent.
        return externalIndex_.size();
    }
    /**
     * <code>repeated .krf.IndexNode externalIndex = 8;</code>
     */
    @Override
    public IndexNode getExternalIndex(int index) {
        // Positional access into externalIndex; a bad index throws from List.get.
        return externalIndex_.get(index);
    }
    /**
     * <code>repeated .krf.IndexNode externalIndex = 8;</code>
     */
    @Override
    public IndexNodeOrBuilder getExternalIndexOrBuilder(
            int index) {
        return externalIndex_.get(index);
    }

    /**
     * Caches the result of isInitialized: -1 means not yet computed, 1 means true and 0 means
     * false.
     */
    private byte memoizedIsInitialized = -1;
    @Override
    public final boolean isInitialized() {
        // After the first call, the cached byte answers at once.
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized == 1) return true;
        if (isInitialized == 0) return false;

        // None of this message's fields is checked for required content here, so the result is
        // stored as 1 and true is returned. build and parseFrom therefore never reject a Metadata
        // on these grounds.
        memoizedIsInitialized = 1;
        return true;
    }

    @Override
    public void writeTo(CodedOutputStream output)
            throws java.io.IOException {
        // meta is written only when present, so an absent Meta adds no bytes while a set-but-empty
        // one still writes its tag and a zero length.
        if (meta_ != null) {
            output.writeMessage(1, getMeta());
        }
        // Each element is written as its own length-delimited record under tag 2. The fields go
        // out in ascending number order (1, 2, 3, 4, 5, 6, 8), which matches what the stream
        // constructor reads.
        for (int i = 0; i < mediaIndex_.size(); i++) {
            output.writeMessage(2, mediaIndex_.get(i));
        }
        for (int i = 0; i < signalIndex_.size(); i++) {
            output.writeMessage(3, signalIndex_.get(i));
        }
        for (int i = 0; i < videoIndex_.size(); i++) {
            output.writeMessage(4, videoIndex_.get(i));
        }
        for (int i = 0; i < videoParams_.size(); i++) {
            output.writeMessage(5, videoParams_.get(i));
        }
        for (int i = 0; i < hotSpots_.size(); i++) {
            output.writeMessage(6, hotSpots_.get(i));
        }
        for (int i = 0; i < externalIndex_.size(); i++) {
            output.writeMessage(8, externalIndex_.get(i));
        }
        // Unknown fields go last, so tags kept from an earlier parse are written back unchanged.
        unknownFields.writeTo(output);
    }

    @Override
    public int getSerializedSize() {
        // memoizedSize starts at -1. The message cannot change after it is built, so the first
        // computed size is reused by every later call, including the length prefixes used when
        // this message is nested.
        int size = memoizedSize;
        if (size != -1) return size;

        size = 0;
        if (meta_ != null) {
            // computeMessageSize counts the tag, the length varint and the body. For example, a
            // Meta whose body is 5 bytes adds 1 + 1 + 5 = 7.
            size += CodedOutputStream
                    .computeMessageSize(1, getMeta());
        }
        // Each element is sized separately because each is written as its own tagged record. Two
        // mediaIndex nodes of 3 and 200 bytes add (1+1+3) + (1+2+200) = 208, since a length of 200
        // needs a two-byte varint.
        for (int i = 0; i < mediaIndex_.size(); i++) {
            size += CodedOutputStream
                    .computeMessageSize(2, mediaIndex_.get(i));
        }
        for (int i = 0; i < signalIndex_.size(); i++) {
            size += CodedOutputStream
                    .computeMessageSize(3, signalIndex_.get(i));
        }
        for (int i = 0; i < videoIndex_.size(); i++) {
            size += CodedOutputStream
                    .computeMessageSize(4, videoIndex_.get(i));
        }
        for (int i = 0; i < videoParams_.size(); i++) {
            size += CodedOutputStream
                    .computeMessageSize(5, videoParams_.get(i));
        }
        for (int i = 0; i < hotSpots_.size(); i++) {
            size += CodedOutputStream
                    .computeMessageSize(6, hotSpots_.get(i));
        }
        for (int i = 0; i < externalIndex_.size(); i++) {
            size += CodedOutputStream
                    .computeMessageSize(8, externalIndex_.get(i));
        }
        // Adds the bytes of the unknown fields, so the total equals exactly what writeTo emits.
        size += unknownFields.getSerializedSize();
        // Storing the total here is what lets the check at the top of the method short-cut later
        // calls.
        memoizedSize = size;
        return size;
    }

    @Override
    public boolean equals(final Object obj) {
        // The same instance is always equal, with no field comparison.
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof Metadata)) {
            // For any object that is not a Metadata, including null, the decision goes to the
            // superclass comparison.
            return super.equals(obj);
        }
        Metadata other = (Metadata) obj;

        // Presence is compared first, so a message with an empty Meta set is not equal to one with
        // no Meta, even though getMeta returns equal values for both.
        if (hasMeta() != other.hasMeta()) return false;
        if (hasMeta()) {
            if (!getMeta()
                    .equals(other.getMeta())) return false;
        }
        // List equality compares size and elements in order, so the same nodes in a different
        // order make two messages unequal.
        if (!getMediaIndexList()
                .equals(other.getMediaIndexList())) return false;
        if (!getSignalIndexList()
                .equals(other.getSignalIndexList())) return false;
        if (!getVideoIndexList()
                .equals(other.getVideoIndexList())) return false;
        if (!getVideoParamsList()
                .equals(other.getVideoParamsList())) return false;
        if (!getHotSpotsList()
                .equals(other.getHotSpotsList())) return false;
        if (!getExternalIndexList()
                .equals(other.getExternalIndexList())) return false;
        // Unknown fields count too: two messages that differ only in tags this class does not
        // model are not equal.
        if (!unknownFields.equals(other.unknownFields)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Zero marks that no hash is cached yet. A real hash that happens to be 0 would simply be
        // recomputed on every call, which gives the same answer.
        if (memoizedHashCode != 0) {
            return memoizedHashCode;
        }
        // Starts from 41 and mixes in the descriptor hash, so messages of different types with the
        // same content tend to hash apart. For example, after this step the value is 19 * 41 +
        // descriptor hash, which is 779 plus that hash.
        int hash = 41;
        hash = (19 * hash) + getDescriptor().hashCode();
        if (hasMeta()) {
            // Each present field adds its field number, multiplied in with 37, and then its value,
            // multiplied in with 53. Absent or empty fields add nothing, which keeps the result
            // consistent with equals, where two empty lists are equal. Overflow simply wraps
            // around.
            hash = (37 * hash) + META_FIELD_NUMBER;
            hash = (53 * hash) + getMeta().hashCode();
        }
        // Empty lists are skipped, matching the way writeTo emits nothing for them.
        if (getMediaIndexCount() > 0) {
            hash = (37 * hash) + MEDIAINDEX_FIELD_NUMBER;
            hash = (53 * hash) + getMediaIndexList().hashCode();
        }
        if (getSignalIndexCount() > 0) {
            hash = (37 * hash) + SIGNALINDEX_FIELD_NUMBER;
            hash = (53 * hash) + getSignalIndexList().hashCode();
        }
        if (getVideoIndexCount() > 0) {
            hash = (37 * hash) + VIDEOINDEX_FIELD_NUMBER;
            hash = (53 * hash) + getVideoIndexList().hashCode();
        }
        if (getVideoParamsCount() > 0) {
            hash = (37 * hash) + VIDEOPARAMS_FIELD_NUMBER;
            hash = (53 * hash) + getVideoParamsList().hashCode();
        }
        if (getHotSpotsCount() > 0) {
            hash = (37 * hash) + HOTSPOTS_FIELD_NUMBER;
            hash = (53 * hash) + getHotSpotsList().hashCode();
        }
        if (getExternalIndexCount() > 0) {
            hash = (37 * hash) + EXTERNALINDEX_FIELD_NUMBER;
            hash = (53 * hash) + getExternalIndexList().hashCode();
        }
        // Unknown fields are mixed in last, in line with equals comparing them.
        hash = (29 * hash) + unknownFields.hashCode();
        // Caching is safe because nothing in the message can change after it is built.
        memoizedHashCode = hash;
        return hash;
    }

    public static Metadata parseFrom(
            java.nio.ByteBuffer data)
            throws InvalidProtocolBufferException {
        // PARSER.parseFrom parses the whole buffer and then checks isInitialized. Malformed input
        // raises InvalidProtocolBufferException.
        return PARSER.parseFrom(data);
    }
    public static Metadata parseFrom(
            java.nio.ByteBuffer data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        // Same as the single-argument form, but with a registry used for extension fields inside
        // the nested messages.
        return PARSER.parseFrom(data, extensionRegistry);
    }
    public static Metadata parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
        // Parses from a ByteString; the result has the same content as parsing the equivalent byte
        // array.
        return PARSER.parseFrom(data);
    }
    public static Metadata parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }
    public static Metadata parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        // Parses the whole array as one message; trailing bytes are not allowed to belong to
        // another message.
        return PARSER.parseFrom(data);
    }
    public static Metadata parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }
    public static Metadata parseFrom(java.io.InputStream input)
            throws java.io.IOException {
        // Reads the stream to its end. parseWithIOException turns a wrapped I/O failure back into
        // a plain IOException instead of the protobuf parse exception.
        return GeneratedMessageV3.parseWithIOException(PARSER, input);
    }
    public static Metadata parseFrom(
            java.io.InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
    }
    public static Metadata parseDelimitedFrom(java.io.InputStream input)
            throws java.io.IOException {
        // Reads a varint length first and then exactly that many bytes, so several messages can
        // follow each other on one stream when written with the matching delimited writer.
        return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
    }
    public static Metadata parseDelimitedFrom(
            java.io.InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }
    public static Metadata parseFrom(
            CodedInputStream input)
            throws java.io.IOException {
        // Reads from an existing coded stream, which lets callers share one stream and its
        // settings across messages.
        return GeneratedMessageV3.parseWithIOException(PARSER, input);
    }
    public static Metadata parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
    }

    @Override
    public Builder newBuilderForType() { return newBuilder(); }
    public static Builder newBuilder() {
        // Starts from the empty default instance, which takes the cheap branch of toBuilder.
        return DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(Metadata prototype) {
        // The prototype's fields are merged into an empty builder, so the builder starts with the
        // same lists and Meta.
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }
    @Override
    public Builder toBuilder() {
        // For the default instance a plain new Builder is already equal, so the merge is skipped;
        // any other instance is copied in through mergeFrom.
        return this == DEFAULT_INSTANCE
                ? new Builder() : new Builder().mergeFrom(this);
    }

    @Override
    protected Builder newBuilderForType(
            BuilderParent parent) {
        // Makes a builder tied to a parent builder, so edits to it notify the parent that it has
        // changed. Used when this message is edited as a field of another message.
        Builder builder = new Builder(parent);
        return builder;
    }
    /**
     * Protobuf type {@code com.galtabex.live.model.proto.file.Metadata}
     */
    public static final class Builder extends
            GeneratedMessageV3.Builder<Builder> implements
            // @@protoc_insertion_point(builder_implements:com.galtabex.live.model.proto.file.Metadata)
            MetadataOrBuilder {
        /**
         * Returns the same descriptor as the message class, so reflection on a builder and on its
         * built message agree.
         */
        public static final Descriptors.Descriptor
        getDescriptor() {
            return KrfMetadata.internal_static_krf_Metadata_descriptor;
        }

        @Override
        protected FieldAccessorTable
        internalGetFieldAccessorTable() {
            // Binds the accessor table to both classes, as the message does; the reflective
            // setField and clearField on this builder rely on it.
            return KrfMetadata.internal_static_krf_Metadata_fieldAccessorTable
                    .ensureFieldAccessorsInitialized(
                            Metadata.class, Builder.class);
        }

        // Construct using com.galtabex.live.model.proto.file.Metadata.newBuilder()
        private Builder() {
            // Eagerly creates field builders only when the runtime flag asks for it; otherwise
            // plain lists are used until a nested builder is requested.
            maybeForceBuilderInitialization();
        }

        private Builder(
                BuilderParent parent) {
            // Registers the parent so that later changes can be passed up through onChanged.
            super(parent);
            maybeForceBuilderInitialization();
        }
        private void maybeForceBuilderInitialization() {
            // When alwaysUseFieldBuilders is set, every repeated field starts in field-builder
            // mode at once. Meta is not included and is still switched over lazily by
            // getMetaFieldBuilder.
            if (Metadata.alwaysUseFieldBuilders) {
                getMediaIndexFieldBuilder();
                getSignalIndexFieldBuilder();
                getVideoIndexFieldBuilder();
                getVideoParamsFieldBuilder();
                getHotSpotsFieldBuilder();
                getExternalIndexFieldBuilder();
            }
        }
        @Override
        public Builder clear() {
            // The superclass clears unknown fields; this method then resets each field of its own.
            super.clear();
            // Both branches clear meta_, and the builder branch also drops the nested Meta
            // builder, so hasMeta becomes false either way.
            if (metaBuilder_ == null) {
                meta_ = null;
            } else {
                meta_ = null;
                metaBuilder_ = null;
            }
            // In plain-list mode the list goes back to the shared empty list and its ownership bit
            // is cleared, so the next add makes a fresh copy. In field-builder mode the builder is
            // emptied but kept, and it stays in charge of the field.
            if (mediaIndexBuilder_ == null) {
                mediaIndex_ = java.util.Collections.emptyList();
                bitField0_ = (bitField0_ & ~0x00000001);
            } else {
                mediaIndexBuilder_.clear();
            }
            // signalIndex follows the same reset rule, using bit 0x2.
            if (signalIndexBuilder_ == null) {
                signalIndex_ = java.util.Collections.emptyList();
                bitField0_ = (bitField0_ & ~0x00000002);
            } else {
                signalIndexBuilder_.clear();
            }
            // videoIndex is reset the same way, using bit 0x4.
            if (videoIndexBuilder_ == null) {
                videoIndex_ = java.util.Collections.emptyList();
                bitField0_ = (bitField0_ & ~0x00000004);
            } else {
                videoIndexBuilder_.clear();
            }
            // videoParams is reset the same way, using bit 0x8.
            if (videoParamsBuilder_ == null) {
                videoParams_ = java.util.Collections.emptyList();
                bitField0_ = (bitField0_ & ~0x00000008);
            } else {
                videoParamsBuilder_.clear();
            }
            // hotSpots is reset the same way, using bit 0x10.
            if (hotSpotsBuilder_ == null) {
                hotSpots_ = java.util.Collections.emptyList();
                bitField0_ = (bitField0_ & ~0x00000010);
            } else {
                hotSpotsBuilder_.clear();
            }
            // externalIndex is reset the same way, using bit 0x20.
            if (externalIndexBuilder_ == null) {
                externalIndex_ = java.util.Collections.emptyList();
                bitField0_ = (bitField0_ & ~0x00000020);
            } else {
                externalIndexBuilder_.clear();
            }
            return this;
        }

        /**
         * Repeats the descriptor lookup for code that holds a builder rather than the class.
         */
        @Override
        public Descriptors.Descriptor
        getDescriptorForType() {
            return KrfMetadata.internal_static_krf_Metadata_descriptor;
        }

        @Override
        public Metadata getDefaultInstanceForType() {
            // The default instance is shared, so every builder of this type reports the same one.
            return Metadata.getDefaultInstance();
        }

        @Override
        public Metadata build() {
            // Builds first, then checks initialization; as isInitialized always returns true here,
            // build gives the same result as buildPartial.
            Metadata result = buildPartial();
            if (!result.isInitialized()) {
                throw newUninitializedMessageException(result);
            }
            return result;
        }

        @Override
        public Metadata buildPartial() {
            // The message constructor copies the unknown fields; the loop of assignments below
            // fills in every other field.
            Metadata result = new Metadata(this);
            // This snapshot is taken but not read later in the method; each block below reads and
            // updates bitField0_ directly.
            int from_bitField0_ = bitField0_;
            if (metaBuilder_ == null) {
                // Without a nested builder, the Meta instance is shared with the result; Meta is
                // immutable, so no copy is needed.
                result.meta_ = meta_;
            } else {
                // With a nested builder, its current state is built into a finished Meta at this
                // point.
                result.meta_ = metaBuilder_.build();
            }
            if (mediaIndexBuilder_ == null) {
                // If the builder owns a mutable list, it is wrapped read-only and the ownership
                // bit is cleared before it is handed over. Any later edit on this builder then
                // copies the list first, so the built message is never changed afterwards.
                if (((bitField0_ & 0x00000001) != 0)) {
                    mediaIndex_ = java.util.Collections.unmodifiableList(mediaIndex_);
                    bitField0_ = (bitField0_ & ~0x00000001);
                }
                result.mediaIndex_ = mediaIndex_;
            } else {
                // In field-builder mode the repeated builder produces the list for the result.
                result.mediaIndex_ = mediaIndexBuilder_.build();
            }
            // signalIndex is handed over under the same seal-and-release rule, with bit 0x2.
            if (signalIndexBuilder_ == null) {
                if (((bitField0_ & 0x00000002) != 0)) {
                    signalIndex_ = java.util.Collections.unmodifiableList(signalIndex_);
                    bitField0_ = (bitField0_ & ~0x00000002);
                }
                result.signalIndex_ = signalIndex_;
            } else {
                result.signalIndex_ = signalIndexBuilder_.build();
            }
            // videoIndex is handed over the same way, with bit 0x4.
            if (videoIndexBuilder_ == null) {
                if (((bitField0_ & 0x00000004) != 0)) {
                    videoIndex_ = java.util.Collections.unmodifiableList(videoIndex_);
                    bitField0_ = (bitField0_ & ~0x00000004);
                }
                result.videoIndex_ = videoIndex_;
            } else {
                result.videoIndex_ = videoIndexBuilder_.build();
            }
            // videoParams is handed over the same way, with bit 0x8.
            if (videoParamsBuilder_ == null) {
                if (((bitField0_ & 0x00000008) != 0)) {
                    videoParams_ = java.util.Collections.unmodifiableList(videoParams_);
                    bitField0_ = (bitField0_ & ~0x00000008);
                }
                result.videoParams_ = videoParams_;
            } else {
                result.videoParams_ = videoParamsBuilder_.build();
            }
            // hotSpots is handed over the same way, with bit 0x10.
            if (hotSpotsBuilder_ == null) {
                if (((bitField0_ & 0x00000010) != 0)) {
                    hotSpots_ = java.util.Collections.unmodifiableList(hotSpots_);
                    bitField0_ = (bitField0_ & ~0x00000010);
                }
                result.hotSpots_ = hotSpots_;
            } else {
                result.hotSpots_ = hotSpotsBuilder_.build();
            }
            // externalIndex is handed over the same way, with bit 0x20.
            if (externalIndexBuilder_ == null) {
                if (((bitField0_ & 0x00000020) != 0)) {
                    externalIndex_ = java.util.Collections.unmodifiableList(externalIndex_);
                    bitField0_ = (bitField0_ & ~0x00000020);
                }
                result.externalIndex_ = externalIndex_;
            } else {
                result.externalIndex_ = externalIndexBuilder_.build();
            }
            // Tells the superclass that a message was built, so later changes notify the parent
            // again.
            onBuilt();
            return result;
        }

        @Override
        public Builder clone() {
            // Delegates to the superclass copy and keeps the Builder return type for chaining.
            return super.clone();
        }
        @Override
        public Builder setField(
                Descriptors.FieldDescriptor field,
                Object value) {
            // Reflective setters all go through the accessor table built by
            // internalGetFieldAccessorTable, so they end up in the typed methods below.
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
            // This message has no oneof groups; the call is simply handed to the superclass.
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
            // Adds one element to a repeated field named by its descriptor, through the same
            // reflective path.
            return super.addRepeatedField(field, value);
        }
        @Override
        public Builder mergeFrom(Message other) {
            // A Metadata argument takes the typed merge below. Any other Message goes through the
            // reflective merge, which walks its fields by descriptor.
            if (other instanceof Metadata) {
                return mergeFrom((Metadata)other);
            } else {
                super.mergeFrom(other);
                return this;
            }
        }

        public Builder mergeFrom(Metadata other) {
            // Merging the default instance changes nothing, so the method returns before any
            // change notification.
            if (other == Metadata.getDefaultInstance()) return this;
            // Meta is merged field by field rather than replaced, matching how repeated
            // occurrences of field 1 behave when parsing.
            if (other.hasMeta()) {
                mergeMeta(other.getMeta());
            }
            // Repeated fields are merged by appending the other message's elements after this
            // builder's own.
            if (mediaIndexBuilder_ == null) {
                if (!other.mediaIndex_.isEmpty()) {
                    // When this builder has no elements, it adopts the other message's read-only
                    // list without copying and clears the ownership bit. The first later edit then
                    // copies it, so the other message is never changed.
                    if (mediaIndex_.isEmpty()) {
                        mediaIndex_ = other.mediaIndex_;
                        bitField0_ = (bitField0_ & ~0x00000001);
                    } else {
                        // Otherwise a private list is ensured and the other elements are appended.
                        // For example, a builder with 2 nodes merged with a message holding 3 ends
                        // up with 5, its own 2 first.
                        ensureMediaIndexIsMutable();
                        mediaIndex_.addAll(other.mediaIndex_);
                    }
                    // Change notification fires only when something was actually added.
                    onChanged();
                }
            } else {
                if (!other.mediaIndex_.isEmpty()) {
                    // If the field builder holds nothing, it is thrown away and the other list is
                    // adopted directly, which is cheaper than wrapping every element. A field
                    // builder is made again only when the runtime flag demands one.
                    if (mediaIndexBuilder_.isEmpty()) {
                        mediaIndexBuilder_.dispose();
                        mediaIndexBuilder_ = null;
                        mediaIndex_ = other.mediaIndex_;
                        bitField0_ = (bitField0_ & ~0x00000001);
                        mediaIndexBuilder_ =
                                GeneratedMessageV3.alwaysUseFieldBuilders ?
                                        getMediaIndexFieldBuilder() : null;
                    } else {
                        // A non-empty field builder appends the other elements as messages.
                        mediaIndexBuilder_.addAllMessages(other.mediaIndex_);
                    }
                }
            }
            // signalIndex is merged under the same adopt-or-append rule, with bit 0x2.
            if (signalIndexBuilder_ == null) {
                if (!other.signalIndex_.isEmpty()) {
                    if (signalIndex_.isEmpty()) {
                        signalIndex_ = other.signalIndex_;
                        bitField0_ = (bitField0_ & ~0x00000002);
                    } else {
                        ensureSignalIndexIsMutable();
                        signalIndex_.addAll(other.signalIndex_);
                    }
                    onChanged();
                }
            } else {
                if (!other.signalIndex_.isEmpty()) {
                    if (signalIndexBuilder_.isEmpty()) {
                        signalIndexBuilder_.dispose();
                        signalIndexBuilder_ = null;
                        signalIndex_ = other.signalIndex_;
                        bitField0_ = (bitField0_ & ~0x00000002);
                        signalIndexBuilder_ =
                                GeneratedMessageV3.alwaysUseFieldBuilders ?
                                        getSignalIndexFieldBuilder() : null;
                    } else {
                        signalIndexBuilder_.addAllMessages(other.signalIndex_);
                    }
                }
            }
            // videoIndex is merged under the same rule, with bit 0x4.
            if (videoIndexBuilder_ == null) {
                if (!other.videoIndex_.isEmpty()) {
                    if (videoIndex_.isEmpty()) {
                        videoIndex_ = other.videoIndex_;
                        bitField0_ = (bitField0_ & ~0x00000004);
                    } else {
                        ensureVideoIndexIsMutable();
                        videoIndex_.addAll(other.videoIndex_);
                    }
                    onChanged();
                }
            } else {
                if (!other.videoIndex_.isEmpty()) {
                    if (videoIndexBuilder_.isEmpty()) {
                        videoIndexBuilder_.dispose();
                        videoIndexBuilder_ = null;
                        videoIndex_ = other.videoIndex_;
                        bitField0_ = (bitField0_ & ~0x00000004);
                        videoIndexBuilder_ =
                                GeneratedMessageV3.alwaysUseFieldBuilders ?
                                        getVideoIndexFieldBuilder() : null;
                    } else {
                        videoIndexBuilder_.addAllMessages(other.videoIndex_);
                    }
                }
            }
            // videoParams is merged under the same rule, with bit 0x8.
            if (videoParamsBuilder_ == null) {
                if (!other.videoParams_.isEmpty()) {
                    if (videoParams_.isEmpty()) {
                        videoParams_ = other.videoParams_;
                        bitField0_ = (bitField0_ & ~0x00000008);
                    } else {
                        ensureVideoParamsIsMutable();
                        videoParams_.addAll(other.videoParams_);
                    }
                    onChanged();
                }
            } else {
                if (!other.videoParams_.isEmpty()) {
                    if (videoParamsBuilder_.isEmpty()) {
                        videoParamsBuilder_.dispose();
                        videoParamsBuilder_ = null;
                        videoParams_ = other.videoParams_;
                        bitField0_ = (bitField0_ & ~0x00000008);
                        videoParamsBuilder_ =
                                GeneratedMessageV3.alwaysUseFieldBuilders ?
                                        getVideoParamsFieldBuilder() : null;
                    } else {
                        videoParamsBuilder_.addAllMessages(other.videoParams_);
                    }
                }
            }
            // hotSpots is merged under the same rule, with bit 0x10.
            if (hotSpotsBuilder_ == null) {
                if (!other.hotSpots_.isEmpty()) {
                    if (hotSpots_.isEmpty()) {
                        hotSpots_ = other.hotSpots_;
                        bitField0_ = (bitField0_ & ~0x00000010);
                    } else {
                        ensureHotSpotsIsMutable();
                        hotSpots_.addAll(other.hotSpots_);
                    }
                    onChanged();
                }
            } else {
                if (!other.hotSpots_.isEmpty()) {
                    if (hotSpotsBuilder_.isEmpty()) {
                        hotSpotsBuilder_.dispose();
                        hotSpotsBuilder_ = null;
                        hotSpots_ = other.hotSpots_;
                        bitField0_ = (bitField0_ & ~0x00000010);
                        hotSpotsBuilder_ =
                                GeneratedMessageV3.alwaysUseFieldBuilders ?
                                        getHotSpotsFieldBuilder() : null;
                    } else {
                        hotSpotsBuilder_.addAllMessages(other.hotSpots_);
                    }
                }
            }
            // externalIndex is merged under the same rule, with bit 0x20.
            if (externalIndexBuilder_ == null) {
                if (!other.externalIndex_.isEmpty()) {
                    if (externalIndex_.isEmpty()) {
                        externalIndex_ = other.externalIndex_;
                        bitField0_ = (bitField0_ & ~0x00000020);
                    } else {
                        ensureExternalIndexIsMutable();
                        externalIndex_.addAll(other.externalIndex_);
                    }
                    onChanged();
                }
            } else {
                if (!other.externalIndex_.isEmpty()) {
                    if (externalIndexBuilder_.isEmpty()) {
                        externalIndexBuilder_.dispose();
                        externalIndexBuilder_ = null;
                        externalIndex_ = other.externalIndex_;
                        bitField0_ = (bitField0_ & ~0x00000020);
                        externalIndexBuilder_ =
                                GeneratedMessageV3.alwaysUseFieldBuilders ?
                                        getExternalIndexFieldBuilder() : null;
                    } else {
                        externalIndexBuilder_.addAllMessages(other.externalIndex_);
                    }
                }
            }
            // Unknown fields from the other message are merged as well, so they are written out
            // again on the next build.
            this.mergeUnknownFields(other.unknownFields);
            onChanged();
            return this;
        }

        @Override
        public final boolean isInitialized() {
            // Nothing in this builder is checked for required content, so every builder counts as
            // ready to build.
            return true;
        }

        @Override
        public Builder mergeFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            Metadata parsedMessage = null;
            try {
                // Parses a whole message first and only then merges it, so a builder already
                // holding data appends to it rather than being overwritten.
                parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
                // On a parse error, the partly read message attached by the stream constructor is
                // kept for merging.
                parsedMessage = (Metadata) e.getUnfinishedMessage();
                // unwrapIOException rethrows the underlying IOException if the parse error was
                // wrapping one; otherwise it rethrows the parse error itself.
                throw e.unwrapIOException();
            } finally {
                if (parsedMessage != null) {
                    // The finally block merges whatever was read, even when an exception is on its
                    // way out, so the builder keeps the fields that came before the failure.
                    mergeFrom(parsedMessage);
                }
            }
            return this;
        }
        /**
         * Each bit, from 0x1 for mediaIndex up to 0x20 for externalIndex, means that this builder
         * owns a mutable private copy of that list. A clear bit means the list may be shared or
         * immutable and must be copied before any write.
         */
        private int bitField0_;

        /**
         * Used only while metaBuilder_ is null; once a nested builder exists, this is set to null
         * and the builder holds the value.
         */
        private Meta meta_;
        private SingleFieldBuilderV3<
                Meta, Meta.Builder, MetaOrBuilder> metaBuilder_;
        /**
         * <code>.krf.Meta meta = 1;</code>
         * @return Whether the meta field is set.
         */
        public boolean hasMeta() {
            // A nested builder alone counts as presence, even if nothing was set in it, so calling
            // getMetaBuilder makes hasMeta true.
            return metaBuilder_ != null || meta_ != null;
        }
        /**
         * <code>.krf.Meta meta = 1;</code>
         * @return The meta.
         */
        public Meta getMeta() {
            if (metaBuilder_ == null) {
                // Without a nested builder, the default instance stands in for an absent Meta, so
                // callers never get null.
                return meta_ == null ? Meta.getDefaultInstance() : meta_;
            } else {
                // With a nested builder, the current Meta is built from that builder's state.
                return metaBuilder_.getMessage();
            }
        }
        /**
         * <code>.krf.Meta meta = 1;</code>
         */
        public Builder setMeta(Meta value) {
            if (metaBuilder_ == null) {
                // A null value is rejected in plain mode before anything is changed; in builder
                // mode the value is passed to the nested builder.
                if (value == null) {
                    throw new NullPointerException();
                }
                meta_ = value;
                onChanged();
            } else {
                metaBuilder_.setMessage(value);
            }

            return this;
        }
        /**
         * <code>.krf.Meta meta = 1;</code>
         */
        public Builder setMeta(
                Meta.Builder builderForValue) {
            if (metaBuilder_ == null) {
                // The given builder is built at once, so later changes to that builder do not
                // reach this field.
                meta_ = builderForValue.build();
                onChanged();
            } else {
                metaBuilder_.setMessage(builderForValue.build());
            }

            return this;
        }
        /**
         * <code>.krf.Meta meta = 1;</code>
         */
        public Builder mergeMeta(Meta value) {
            if (metaBuilder_ == null) {
                if (meta_ != null) {
                    // An existing Meta is combined with the new value, fields from value taking
                    // precedence as usual for a merge. buildPartial is used so that the merged
                    // result is not checked for initialization.
                    meta_ =
                            Meta.newBuilder(meta_).mergeFrom(value).buildPartial();
                } else {
                    // With nothing to merge into, the given Meta is kept as is.
                    meta_ = value;
                }
                onChanged();
            } else {
                // With a nested builder present, the merge happens inside it.
                metaBuilder_.mergeFrom(value);
            }

            return this;
        }
        /**
         * <code>.krf.Meta meta = 1;</code>
         */
        public Builder clearMeta() {
            if (metaBuilder_ == null) {
                // Setting null makes hasMeta false again.
                meta_ = null;
                onChanged();
            } else {
                meta_ = null;
                // Dropping the nested builder returns the field to plain mode, where meta_ is the
                // only place the value lives.
                metaBuilder_ = null;
            }

            return this;
        }
        /**
         * <code>.krf.Meta meta = 1;</code>
         */
        public Meta.Builder getMetaBuilder() {

            // The change is signalled up front, because the caller can edit the returned builder
            // without this object seeing it.
            onChanged();
            // Switches meta to builder mode for good; later getMeta calls read from the nested
            // builder.
            return getMetaFieldBuilder().getBuilder();
        }
        /**
         * <code>.krf.Meta meta = 1;</code>
         */
        public MetaOrBuilder getMetaOrBuilder() {
            if (metaBuilder_ != null) {
                // In builder mode the read-only view may be the live nested builder rather than a
                // built Meta.
                return metaBuilder_.getMessageOrBuilder();
            } else {
                return meta_ == null ?
                        Meta.getDefaultInstance() : meta_;
            }
        }
        /**
         * <code>.krf.Meta meta = 1;</code>
         */
        private SingleFieldBuilderV3<
                Meta, Meta.Builder, MetaOrBuilder>
        getMetaFieldBuilder() {
            if (metaBuilder_ == null) {
                // The nested builder starts from the current value, which is the default instance
                // when absent. It is tied to this builder as its parent, so its edits mark this
                // builder as changed.
                metaBuilder_ = new SingleFieldBuilderV3<
                        Meta, Meta.Builder, MetaOrBuilder>(
                        getMeta(),
                        getParentForChildren(),
                        isClean());
                // Clearing meta_ leaves the nested builder as the only holder of the value, so no
                // copy can go stale.
                meta_ = null;
            }
            return metaBuilder_;
        }

        /**
         * Starts as the shared empty list; ensureMediaIndexIsMutable replaces it before the first
         * write.
         */
        private List<IndexNode> mediaIndex_ =
                java.util.Collections.emptyList();
        private void ensureMediaIndexIsMutable() {
            // Copies only while bit 0x1 is clear. After the copy the bit stays set until
            // buildPartial hands the list to a message, so a run of adds makes just one copy.
            if (!((bitField0_ & 0x00000001) != 0)) {
                mediaIndex_ = new java.util.ArrayList<IndexNode>(mediaIndex_);
                bitField0_ |= 0x00000001;
            }
        }

        /**
         * Null means plain-list mode; once this builder is created it stays, except when clear or
         * merge swaps it out.
         */
        private RepeatedFieldBuilderV3<
                IndexNode, IndexNode.Builder, IndexNodeOrBuilder> mediaIndexBuilder_;

        /**
         * <code>repeated .krf.IndexNode mediaIndex = 2;</code>
         */
        public List<IndexNode> getMediaIndexList() {
            if (mediaIndexBuilder_ == null) {
                // Wraps the current list read-only so callers cannot bypass the ownership bit. The
                // view stays tied to the list object held right now, which a later copy-on-write
                // can replace.
                return java.util.Collections.unmodifiableList(mediaIndex_);
            } else {
                return mediaIndexBuilder_.getMessageList();
            }
        }
        /**
         * <code>repeated .krf.IndexNode mediaIndex = 2;</code>
         */
        public int getMediaIndexCount() {
            if (mediaIndexBuilder_ == null) {
                // Counts whichever store is active, the list or the field builder.
                return mediaIndex_.size();
            } else {
                return mediaIndexBuilder_.getCount();
            }
        }
        /**
         * <code>repeated .krf.IndexNode mediaIndex = 2;</code>
         */
        public IndexNode getMediaIndex(int index) {
            if (mediaIndexBuilder_ == null) {
                // In plain mode this is a List.get; an index outside 0 to count minus 1 throws
                // IndexOutOfBoundsException.
                return mediaIndex_.get(index);
            } else {
                return mediaIndexBuilder_.getMessage(index);
            }
        }
        /**
         * <code>repeated .krf.IndexNode mediaIndex = 2;</code>
         */
        public Builder setMediaIndex(
                int index, IndexNode value) {
            if (mediaIndexBuilder_ == null) {
                // Null is rejected before the list is copied, so a failed call leaves the builder
                // unchanged.
                if (value == null) {
                    throw new NullPointerException();
                }
                // Replacing an element is a write too, so a shared list is copied first; index
                // must be in 0 to count minus 1.
                ensureMediaIndexIsMutable();
                mediaIndex_.set(index, value);
                onChanged();
            } else {
                mediaIndexBuilder_.setMessage(index, value);
            }
            return this;
        }
        /**
         * <code>repeated .krf.IndexNode mediaIndex = 2;</code>
         */
        public Builder setMediaIndex(
                int index, IndexNode.Builder builderForValue) {
            if (mediaIndexBuilder_ == null) {
                ensureMediaIndexIsMutable();
                // The given builder is built now; edits to it made afterwards do not show up in
                // this field.
                mediaIndex_.set(index, builderForValue.build());
                onChanged();
            } else {
                mediaIndexBuilder_.setMessage(index, builderForValue.build());
            }
            return this;
        }
        /**
         * <code>repeated .krf.IndexNode mediaIndex = 2;</code>
         */
        public Builder addMediaIndex(IndexNode value) {
            if (mediaIndexBuilder_ == null) {
                if (value == null) {
                    throw new NullPointerException();
                }
                // Appends at the end; the list is copied first if this builder does not own it
                // yet.
                ensureMediaIndexIsMutable();
                mediaIndex_.add(value);
                onChanged();
            } else {
                mediaIndexBuilder_.addMessage(value);
            }
            return this;
        }
        /**
         * <code>repeated .krf.IndexNode mediaIndex = 2;</code>
         */
        public Builder addMediaIndex(
                int index, IndexNode value) {
            if (mediaIndexBuilder_ == null) {
                if (value == null) {
                    throw new NullPointerException();
                }
                ensureMediaIndexIsMutable();
                // Inserts at index and shifts later elements right. index may equal the count,
                // which appends; for example on a list of 2, index 2 appends and index 3 throws.
                mediaIndex_.add(index, value);
                onChanged();
            } else {
                mediaIndexBuilder_.addMessage(index, value);
            }
            return this;
        }
        /**
         * <code>repeated .krf.IndexNode mediaIndex = 2;</code>
         */
        public Builder addMediaIndex(
                IndexNode.Builder builderForValue) {
            if (mediaIndexBuilder_ == null) {
                ensureMediaIndexIsMutable();
                mediaIndex_.add(builderForValue.build());
                onChanged();
            } else {
                mediaIndexBuilder_.addMessage(builderForValue.build());
            }
            return this;
        }
        /**
         * <code>repeated .krf.IndexNode mediaIndex = 2;</code>
         */
        public Builder addMediaIndex(
                int index, IndexNode.Builder builderForValue) {
            if (mediaIndexBuilder_ == null) {
                ensureMediaIndexIsMutable();
                mediaIndex_.add(index, builderForValue.build());
                onChanged();
            } else {
                mediaIndexBuilder_.addMessage(index, builderForValue.build());
            }
            return this;
        }
        /**
         * <code>repeated .krf.IndexNode mediaIndex = 2;</code>
         */
        public Builder addAllMediaIndex(
                Iterable<? extends IndexNode> values) {
            if (mediaIndexBuilder_ == null) {
                ensureMediaIndexIsMutable();
                // The library helper appends every value and throws NullPointerException if one of
                // the values is null.
                AbstractMessageLite.Builder.addAll(
                        values, mediaIndex_);
                onChanged();
            } else {
                mediaIndexBuilder_.addAllMessages(values);
            }
            return this;
        }
        /**
         * <code>repeated .krf.IndexNode mediaIndex = 2;</code>
         */
        public Builder clearMediaIndex() {
            if (mediaIndexBuilder_ == null) {
                // Returns to the shared empty list and clears the bit instead of emptying the old
                // list, which may be shared with a built message.
                mediaIndex_ = java.util.Collections.emptyList();
                bitField0_ = (bitField0_ & ~0x00000001);
                onChanged();
            } else {
                mediaIndexBuilder_.clear();
            }
            return this;
        }
        /**
         * <code>repeated .krf.IndexNode mediaIndex = 2;</code>
         */
        public Builder removeMediaIndex(int index) {
            if (mediaIndexBuilder_ == null) {
                ensureMediaIndexIsMutable();
                // Removing is a write too, so a shared list is copied before the element at index
                // is taken out.
                mediaIndex_.remove(index);
                onChanged();
            } else {
                mediaIndexBuilder_.remove(index);
            }
            return this;
        }
        /**
         * <code>repeated .krf.IndexNode mediaIndex = 2;</code>
         */
        public IndexNode.Builder getMediaIndexBuilder(
                int index) {
            // Asking for an element builder switches this field into field-builder mode for the
            // rest of this builder's life, unless clear or merge later swap it out.
            return getMediaIndexFieldBuilder().getBuilder(index);
        }
        /**
         * <code>repeated .krf.IndexNode mediaIndex = 2;</code>
         */
        public IndexNodeOrBuilder getMediaIndexOrBuilder(
                int index) {
            if (mediaIndexBuilder_ == null) {
                // Gives the stored element in plain mode, or a live view of the element's builder
                // in field-builder mode.
                return mediaIndex_.get(index);  } else {
                return mediaIndexBuilder_.getMessageOrBuilder(index);
            }
        }
        /**
         * <code>repeated .krf.IndexNode mediaIndex = 2;</code>
         */
        public List<? extends IndexNodeOrBuilder>
        getMediaIndexOrBuilderList() {
            if (mediaIndexBuilder_ != null) {
                // In field-builder mode the list may mix built elements and live element builders.
                return mediaIndexBuilder_.getMessageOrBuilderList();
            } else {
                return java.util.Collections.unmodifiableList(mediaIndex_);
            }
        }
        /**
         * <code>repeated .krf.IndexNode mediaIndex = 2;</code>
         */
        public IndexNode.Builder addMediaIndexBuilder() {
            // Appends a default IndexNode and returns its builder; edits to that builder show up
            // in the next build of this message.
            return getMediaIndexFieldBuilder().addBuilder(
                    IndexNode.getDefaultInstance());
        }
        /**
         * <code>repeated .krf.IndexNode mediaIndex = 2;</code>
         */
        public IndexNode.Builder addMediaIndexBuilder(
                int index) {
            // Inserts a default IndexNode at index and returns its builder; index may be 0 to
            // count.
            return getMediaIndexFieldBuilder().addBuilder(
                    index, IndexNode.getDefaultInstance());
        }
        /**
         * <code>repeated .krf.IndexNode mediaIndex = 2;</code>
         */
        public List<IndexNode.Builder>
        getMediaIndexBuilderList() {
            // Gives builders for every element, turning each one into an editable builder.
            return getMediaIndexFieldBuilder().getBuilderList();
        }
        private RepeatedFieldBuilderV3<
                IndexNode, IndexNode.Builder, IndexNodeOrBuilder>
        getMediaIndexFieldBuilder() {
            if (mediaIndexBuilder_ == null) {
                // The repeated builder takes over the current list. The bit tells it whether it
                // may write that list in place or must copy it first, and the parent link lets its
                // edits mark this builder as changed.
                mediaIndexBuilder_ = new RepeatedFieldBuilderV3<
                        IndexNode, IndexNode.Builder, IndexNodeOrBuilder>(
                        mediaIndex_,
                        ((bitField0_ & 0x00000001) != 0),
                        getParentForChildren(),
                        isClean());
                // The list field is cleared so that the repeated builder is the only holder of the
                // elements.
                mediaIndex_ = null;
            }
            return mediaIndexBuilder_;
        }

        /**
         * Same ownership rules as mediaIndex_, with bit 0x2.
         */
        private List<IndexNode> signalIndex_ =
                java.util.Collections.emptyList();
        private void ensureSignalIndexIsMutable() {
            // Copies the shared signalIndex list once, then sets bit 0x2 so that later writes go
            // straight to the copy.
            if (!((bitField0_ & 0x00000002) != 0)) {
                signalIndex_ = new java.util.ArrayList<IndexNode>(signalIndex_);
                bitField0_ |= 0x00000002;
            }
        }

        private RepeatedFieldBuilderV3<
                IndexNode, IndexNode.Builder, IndexNodeOrBuilder> signalIndexBuilder_;

        /**
         * <code>repeated .krf.IndexNode signalIndex = 3;</code>
         */
        public List<IndexNode> getSignalIndexList() {
            if (signalIndexBuilder_ == null) {
                // Read-only view of the current signalIndex list in plain mode.
                return java.util.Collections.unmodifiableList(signalIndex_);
            } else {
                return signalIndexBuilder_.getMessageList();
            }
        }
        /**
         * <code>repeated .krf.IndexNode signalIndex = 3;</code>
         */
        public int getSignalIndexCount() {
            if (signalIndexBuilder_ == null) {
                return signalIndex_.size();
            } else {
                return signalIndexBuilder_.getCount();
            }
        }
        /**
         * <code>repeated .krf.IndexNode signalIndex = 3;</code>
         */
        public IndexNode getSignalIndex(int index) {
            if (signalIndexBuilder_ == null) {
                // Positional read; the index must be within the current count.
                return signalIndex_.get(index);
            } else {
                return signalIndexBuilder_.getMessage(index);
            }
        }
        /**
         * <code>repeated .krf.IndexNode signalIndex = 3;</code>
         */
        public Builder setSignalIndex(
                int index, IndexNode value) {
            if (signalIndexBuilder_ == null) {
                // Null is refused before any copy or change.
                if (value == null) {
                    throw new NullPointerException();
                }
                ensureSignalIndexIsMutable();
                signalIndex_.set(index, value);
                onChanged();
            } else {
                signalIndexBuilder_.setMessage(index, value);
            }
            return this;
        }
        /**
         * <code>repeated .krf.IndexNode signalIndex = 3;</code>
         */
        public Builder setSignalIndex(
                int index, IndexNode.Builder builderForValue) {
            if (signalIndexBuilder_ == null) {
                ensureSignalIndexIsMutable();
                signalIndex_.set(index, builderForValue.build());
                onChanged();
            } else {
                signalIndexBuilder_.setMessage(index, builderForValue.build());
            }
            return this;
        }
        /**
         * <code>repeated .krf.IndexNode signalIndex = 3;</code>
         */
        public Builder addSignalIndex(IndexNode value) {
            if (signalIndexBuilder_ == null) {
                if (value == null) {
                    throw new NullPointerException();
                }
                ensureSignalIndexIsMutable();
                signalIndex_.add(value);
                onChanged();
            } else {
                signalIndexBuilder_.addMessage(value);
            }
            return this;
        }
        /**
         * <code>repeated .krf.IndexNode signalIndex = 3;</code>
         */
        public Builder addSignalIndex(
                int index, IndexNode value) {
            if (signalIndexBuilder_ == null) {
                if (value == null) {
                    throw new NullPointerException();
                }
                ensureSignalIndexIsMutable();
                // Inserts at index, shifting later elements; index may equal the count.
                signalIndex_.add(index, value);
                onChanged();
            } else {
                signalIndexBuilder_.addMessage(index, value);
            }
            return this;
        }
        /**
         * <code>repeated .krf.IndexNode signalIndex = 3;</code>
         */
        public Builder addSignalIndex(
                IndexNode.Builder builderForValue) {
            if (signalIndexBuilder_ == null) {
                ensureSignalIndexIsMutable();
                signalIndex_.add(builderForValue.build());
                onChanged();
            } else {
                signalIndexBuilder_.addMessage(builderForValue.build());
            }
            return this;
        }
        /**
         * <code>repeated .krf.IndexNode signalIndex = 3;</code>
         */
        public Builder addSignalIndex(
                int index, IndexNode.Builder builderForValue) {
            if (signalIndexBuilder_ == null) {
                ensureSignalIndexIsMutable();
                signalIndex_.add(index, builderForValue.build());
                onChanged();
            } else {
                signalIndexBuilder_.addMessage(index, builderForValue.build());
            }
            return this;
        }
        /**
         * <code>repeated .krf.IndexNode signalIndex = 3;</code>
         */
        public Builder addAllSignalIndex(
                Iterable<? extends IndexNode> values) {
            if (signalIndexBuilder_ == null) {
                ensureSignalIndexIsMutable();
                // Appends all values and throws on a null element.
                AbstractMessageLite.Builder.addAll(
                        values, signalIndex_);
                onChanged();
            } else {
                signalIndexBuilder_.addAllMessages(values);
            }
            return this;
        }
        /**
         * <code>repeated .krf.IndexNode signalIndex = 3;</code>
         */
        public Builder clearSignalIndex() {
            if (signalIndexBuilder_ == null) {
                // Resets to the shared empty list and clears bit 0x2.
                signalIndex_ = java.util.Collections.emptyList();
                bitField0_ = (bitField0_ & ~0x00000002);
                onChanged();
            } else {
                signalIndexBuilder_.clear();
            }
            return this;
        }
        /**
         * <code>repeated .krf.IndexNode signalIndex = 3;</code>
         */
        public Builder removeSignalIndex(int index) {
            if (signalIndexBuilder_ == null) {
                ensureSignalIndexIsMutable();
                // Copy-on-write before removing the element at index.
                signalIndex_.remove(index);
                onChanged();
            } else {
                signalIndexBuilder_.remove(index);
            }
            return this;
        }
        /**
         * <code>repeated .krf.IndexNode signalIndex = 3;</code>
         */
        public IndexNode.Builder getSignalIndexBuilder(
                int index) {
            // From here on signalIndex is held by its field builder.
            return getSignalIndexFieldBuilder().getBuilder(index);
        }
        /**
         * <code>repeated .krf.IndexNode signalIndex = 3;</code>
         */
        public IndexNodeOrBuilder getSignalIndexOrBuilder(
                int index) {
            if (signalIndexBuilder_ == null) {
                return signalIndex_.get(index);  } else {
                return signalIndexBuilder_.getMessageOrBuilder(index);
            }
        }
        /**
         * <code>repeated .krf.IndexNode signalIndex = 3;</code>
         */
        public List<? extends IndexNodeOrBuilder>
        getSignalIndexOrBuilderList() {
            if (signalIndexBuilder_ != null) {
                return signalIndexBuilder_.getMessageOrBuilderList();
            } else {
                return java.util.Collections.unmodifiableList(signalIndex_);
            }
        }
        /**
         * <code>repeated .krf.IndexNode signalIndex = 3;</code>
         */
        public IndexNode.Builder addSignalIndexBuilder() {
            // Adds a default IndexNode and returns its builder for in-place edits.
            return getSignalIndexFieldBuilder().addBuilder(
                    IndexNode.getDefaultInstance());
        }
        /**
         * <code>repeated .krf.IndexNode signalIndex = 3;</code>
         */
        public IndexNode.Builder addSignalIndexBuilder(
                int index) {
            return getSignalIndexFieldBuilder().addBuilder(
                    index, IndexNode.getDefaultInstance());
        }
        /**
         * <code>repeated .krf.IndexNode signalIndex = 3;</code>
         */
        public List<IndexNode.Builder>
        getSignalIndexBuilderList() {
            return getSignalIndexFieldBuilder().getBuilderList();
        }
        private RepeatedFieldBuilderV3<
                IndexNode, IndexNode.Builder, IndexNodeOrBuilder>
        getSignalIndexFieldBuilder() {
            if (signalIndexBuilder_ == null) {
                // The repeated builder takes over signalIndex, told by bit 0x2 whether it owns the
                // list.
                signalIndexBuilder_ = new RepeatedFieldBuilderV3<
                        IndexNode, IndexNode.Builder, IndexNodeOrBuilder>(
                        signalIndex_,
                        ((bitField0_ & 0x00000002) != 0),
                        getParentForChildren(),
                        isClean());
                // Leaves the field builder as the only owner of signalIndex.
                signalIndex_ = null;
            }
            return signalIndexBuilder_;
        }

        /**
         * Same ownership rules, with bit 0x4 marking a private copy.
         */
        private List<IndexNode> videoIndex_ =
                java.util.Collections.emptyList();
        private void ensureVideoIndexIsMutable() {
            // Copies the shared videoIndex list before its first write and then sets bit 0x4.
            if (!((bitField0_ & 0x00000004) != 0)) {
                videoIndex_ = new java.util.ArrayList<IndexNode>(videoIndex_);
                bitField0_ |= 0x00000004;
            }
        }

        private RepeatedFieldBuilderV3<
                IndexNode, IndexNode.Builder, IndexNodeOrBuilder> videoIndexBuilder_;

        /**
         * <code>repeated .krf.IndexNode videoIndex = 4;</code>
         */
        public List<IndexNode> getVideoIndexList() {
            if (videoIndexBuilder_ == null) {
                // Read-only view of videoIndex in plain mode.
                return java.util.Collections.unmodifiableList(videoIndex_);
            } else {
                return videoIndexBuilder_.getMessageList();
            }
        }
        /**
         * <code>repeated .krf.IndexNode videoIndex = 4;</code>
         */
        public int getVideoIndexCount() {
            if (videoIndexBuilder_ == null) {
                return videoIndex_.size();
            } else {
                return videoIndexBuilder_.getCount();
            }
        }
        /**
         * <code>repeated .krf.IndexNode videoIndex = 4;</code>
         */
        public IndexNode getVideoIndex(int index) {
            if (videoIndexBuilder_ == null) {
                // Positional read; an index outside the list throws.
                return videoIndex_.get(index);
            } else {
                return videoIndexBuilder_.getMessage(index);
            }
        }
        /**
         * <code>repeated .krf.IndexNode videoIndex = 4;</code>
         */
        public Builder setVideoIndex(
                int index, IndexNode value) {
            if (videoIndexBuilder_ == null) {
                // Null is refused with no change made.
                if (value == null) {
                    throw new NullPointerException();
                }
                ensureVideoIndexIsMutable();
                videoIndex_.set(index, value);
                onChanged();
            } else {
                videoIndexBuilder_.setMessage(index, value);
            }
            return this;
        }
        /**
         * <code>repeated .krf.IndexNode videoIndex = 4;</code>
         */
        public Builder setVideoIndex(
                int index, IndexNode.Builder builderForValue) {
            if (videoIndexBuilder_ == null) {
                ensureVideoIndexIsMutable();
                videoIndex_.set(index, builderForValue.build());
                onChanged();
            } else {
                videoIndexBuilder_.setMessage(index, builderForValue.build());
            }
            return this;
        }
        /**
         * <code>repeated .krf.IndexNode videoIndex = 4;</code>
         */
        public Builder addVideoIndex(IndexNode value) {
            if (videoIndexBuilder_ == null) {
                if (value == null) {
                    throw new NullPointerException();
                }
                ensureVideoIndexIsMutable();
                videoIndex_.add(value);
                onChanged();
            } else {
                videoIndexBuilder_.addMessage(value);
            }
            return this;
        }
        /**
         * <code>repeated .krf.IndexNode videoIndex = 4;</code>
         */
        public Builder addVideoIndex(
                int index, IndexNode value) {
            if (videoIndexBuilder_ == null) {
                if (value == null) {
                    throw new NullPointerException();
                }
                ensureVideoIndexIsMutable();
                // Inserts at index; index may be 0 to count.
                videoIndex_.add(index, value);
                onChanged();
            } else {
                videoIndexBuilder_.addMessage(index, value);
            }
            return this;
        }
        /**
         * <code>repeated .krf.IndexNode videoIndex = 4;</code>
         */
        public Builder addVideoIndex(
                IndexNode.Builder builderForValue) {
            if (videoIndexBuilder_ == null) {
                ensureVideoIndexIsMutable();
                videoIndex_.add(builderForValue.build());
                onChanged();
            } else {
                videoIndexBuilder_.addMessage(builderForValue.build());
            }
            return this;
        }
        /**
         * <code>repeated .krf.IndexNode videoIndex = 4;</code>
         */
        public Builder addVideoIndex(
                int index, IndexNode.Builder builderForValue) {
            if (videoIndexBuilder_ == null) {
                ensureVideoIndexIsMutable();
                videoIndex_.add(index, builderForValue.build());
                onChanged();
            } else {
                videoIndexBuilder_.addMessage(index, builderForValue.build());
            }
            return this;
        }
        /**
         * <code>repeated .krf.IndexNode videoIndex = 4;</code>
         */
        public Builder addAllVideoIndex(
                Iterable<? extends IndexNode> values) {
            if (videoIndexBuilder_ == null) {
                ensureVideoIndexIsMutable();
                // Appends all values and throws on a null element.
                AbstractMessageLite.Builder.addAll(
                        values, videoIndex_);
                onChanged();
            } else {
                videoIndexBuilder_.addAllMessages(values);
            }
            return this;
        }
        /**
         * <code>repeated .krf.IndexNode videoIndex = 4;</code>
         */
        public Builder clearVideoIndex() {
            if (videoIndexBuilder_ == null) {
                // Resets videoIndex to the shared empty list and clears bit 0x4.
                videoIndex_ = java.util.Collections.emptyList();
                bitField0_ = (bitField0_ & ~0x00000004);
                onChanged();
            } else {
                videoIndexBuilder_.clear();
            }
            return this;
        }
        /**
         * <code>repeated .krf.IndexNode videoIndex = 4;</code>
         */
        public Builder removeVideoIndex(int index) {
            if (videoIndexBuilder_ == null) {
                ensureVideoIndexIsMutable();
                // Copy-on-write before the removal.
                videoIndex_.remove(index);
                onChanged();
            } else {
                videoIndexBuilder_.remove(index);
            }
            return this;
        }
        /**
         * <code>repeated .krf.IndexNode videoIndex = 4;</code>
         */
        public IndexNode.Builder getVideoIndexBuilder(
                int index) {
            // Switches videoIndex into field-builder mode.
            return getVideoIndexFieldBuilder().getBuilder(index);
        }
        /**
         * <code>repeated .krf.IndexNode videoIndex = 4;</code>
         */
        public IndexNodeOrBuilder getVideoIndexOrBuilder(
                int index) {
            if (videoIndexBuilder_ == null) {
                return videoIndex_.get(index);  } else {
                return videoIndexBuilder_.getMessageOrBuilder(index);
            }
        }
        /**
         * <code>repeated .krf.IndexNode videoIndex = 4;</code>
         */
        public List<? extends IndexNodeOrBuilder>
        getVideoIndexOrBuilderList() {
            if (videoIndexBuilder_ != null) {
                return videoIndexBuilder_.getMessageOrBuilderList();
            } else {
                return java.util.Collections.unmodifiableList(videoIndex_);
            }
        }
        /**
         * <code>repeated .krf.IndexNode videoIndex = 4;</code>
         */
        public IndexNode.Builder addVideoIndexBuilder() {
            // Appends a default IndexNode and returns its editable builder.
            return getVideoIndexFieldBuilder().addBuilder(
                    IndexNode.getDefaultInstance());
        }
        /**
         * <code>repeated .krf.IndexNode videoIndex = 4;</code>
         */
        public IndexNode.Builder addVideoIndexBuilder(
                int index) {
            return getVideoIndexFieldBuilder().addBuilder(
                    index, IndexNode.getDefaultInstance());
        }
        /**
         * <code>repeated .krf.IndexNode videoIndex = 4;</code>
         */
        public List<IndexNode.Builder>
        getVideoIndexBuilderList() {
            return getVideoIndexFieldBuilder().getBuilderList();
        }
        private RepeatedFieldBuilderV3<
                IndexNode, IndexNode.Builder, IndexNodeOrBuilder>
        getVideoIndexFieldBuilder() {
            if (videoIndexBuilder_ == null) {
                // Hands videoIndex to a repeated builder; bit 0x4 tells it whether the list is its
                // own.
                videoIndexBuilder_ = new RepeatedFieldBuilderV3<
                        IndexNode, IndexNode.Builder, IndexNodeOrBuilder>(
                        videoIndex_,
                        ((bitField0_ & 0x00000004) != 0),
                        getParentForChildren(),
                        isClean());
                // The field builder is now the only store for videoIndex.
                videoIndex_ = null;
            }
            return videoIndexBuilder_;
        }

        /**
         * Starts empty and shared; bit 0x8 marks a private copy of videoParams.
         */
        private List<VideoParam> videoParams_ =
                java.util.Collections.emptyList();
        private void ensureVideoParamsIsMutable() {
            // The one-time copy before the first write to videoParams.
            if (!((bitField0_ & 0x00000008) != 0)) {
                videoParams_ = new java.util.ArrayList<VideoParam>(videoParams_);
                bitField0_ |= 0x00000008;
            }
        }

        private RepeatedFieldBuilderV3<
                VideoParam, VideoParam.Builder, VideoParamOrBuilder> videoParamsBuilder_;

        /**
         * <code>repeated .krf.VideoParam videoParams = 5;</code>
         */
        public List<VideoParam> getVideoParamsList() {
            if (videoParamsBuilder_ == null) {
                // Read-only view of videoParams in plain mode.
                return java.util.Collections.unmodifiableList(videoParams_);
            } else {
                return videoParamsBuilder_.getMessageList();
            }
        }
        /**
         * <code>repeated .krf.VideoParam videoParams = 5;</code>
         */
        public int getVideoParamsCount() {
            if (videoParamsBuilder_ == null) {
                return videoParams_.size();
            } else {
                return videoParamsBuilder_.getCount();
            }
        }
        /**
         * <code>repeated .krf.VideoParam videoParams = 5;</code>
         */
        public VideoParam getVideoParams(int index) {
            if (videoParamsBuilder_ == null) {
                // Positional read; the index must be below the count.
                return videoParams_.get(index);
            } else {
                return videoParamsBuilder_.getMessage(index);
            }
        }
        /**
         * <code>repeated .krf.VideoParam videoParams = 5;</code>
         */
        public Builder setVideoParams(
                int index, VideoParam value) {
            if (videoParamsBuilder_ == null) {
                // A null VideoParam is rejected before any change.
                if (value == null) {
                    throw new NullPointerException();
                }
                ensureVideoParamsIsMutable();
                videoParams_.set(index, value);
                onChanged();
            } else {
                videoParamsBuilder_.setMessage(index, value);
            }
            return this;
        }
        /**
         * <code>repeated .krf.VideoParam videoParams = 5;</code>
         */
        public Builder setVideoParams(
                int index, VideoParam.Builder builderForValue) {
            if (videoParamsBuilder_ == null) {
                ensureVideoParamsIsMutable();
                videoParams_.set(index, builderForValue.build());
                onChanged();
            } else {
                videoParamsBuilder_.setMessage(index, builderForValue.build());
            }
            return this;
        }
        /**
         * <code>repeated .krf.VideoParam videoParams = 5;</code>
         */
        public Builder addVideoParams(VideoParam value) {
            if (videoParamsBuilder_ == null) {
                if (value == null) {
                    throw new NullPointerException();
                }
                ensureVideoParamsIsMutable();
                videoParams_.add(value);
                onChanged();
            } else {
                videoParamsBuilder_.addMessage(value);
            }
            return this;
        }
        /**
         * <code>repeated .krf.VideoParam videoParams = 5;</code>
         */
        public Builder addVideoParams(
                int index, VideoParam value) {
            if (videoParamsBuilder_ == null) {
                if (value == null) {
                    throw new NullPointerException();
                }
                ensureVideoParamsIsMutable();
                // Inserts at index; index may be 0 to count.
                videoParams_.add(index, value);
                onChanged();
            } else {
                videoParamsBuilder_.addMessage(index, value);
            }
            return this;
        }
        /**
         * <code>repeated .krf.VideoParam videoParams = 5;</code>
         */
        public Builder addVideoParams(
                VideoParam.Builder builderForValue) {
            if (videoParamsBuilder_ == null) {
                ensureVideoParamsIsMutable();
                videoParams_.add(builderForValue.build());
                onChanged();
            } else {
                videoParamsBuilder_.addMessage(builderForValue.build());
            }
            return this;
        }
        /**
         * <code>repeated .krf.VideoParam videoParams = 5;</code>
         */
        public Builder addVideoParams(
                int index, VideoParam.Builder builderForValue) {
            if (videoParamsBuilder_ == null) {
                ensureVideoParamsIsMutable();
                videoParams_.add(index, builderForValue.build());
                onChanged();
            } else {
                videoParamsBuilder_.addMessage(index, builderForValue.build());
            }
            return this;
        }
        /**
         * <code>repeated .krf.VideoParam videoParams = 5;</code>
         */
        public Builder addAllVideoParams(
                Iterable<? extends VideoParam> values) {
            if (videoParamsBuilder_ == null) {
                ensureVideoParamsIsMutable();
                // Appends all values and throws on a null element.
                AbstractMessageLite.Builder.addAll(
                        values, videoParams_);
                onChanged();
            } else {
                videoParamsBuilder_.addAllMessages(values);
            }
            return this;
        }
        /**
         * <code>repeated .krf.VideoParam videoParams = 5;</code>
         */
        public Builder clearVideoParams() {
            if (videoParamsBuilder_ == null) {
                // Resets videoParams and clears bit 0x8, so the next write copies again.
                videoParams_ = java.util.Collections.emptyList();
                bitField0_ = (bitField0_ & ~0x00000008);
                onChanged();
            } else {
                videoParamsBuilder_.clear();
            }
            return this;
        }
        /**
         * <code>repeated .krf.VideoParam videoParams = 5;</code>
         */
        public Builder removeVideoParams(int index) {
            if (videoParamsBuilder_ == null) {
                ensureVideoParamsIsMutable();
                // Copy-on-write before removal.
                videoParams_.remove(index);
                onChanged();
            } else {
                videoParamsBuilder_.remove(index);
            }
            return this;
        }
        /**
         * <code>repeated .krf.VideoParam videoParams = 5;</code>
         */
        public VideoParam.Builder getVideoParamsBuilder(
                int index) {
            // Switches videoParams into field-builder mode.
            return getVideoParamsFieldBuilder().getBuilder(index);
        }
        /**
         * <code>repeated .krf.VideoParam videoParams = 5;</code>
         */
        public VideoParamOrBuilder getVideoParamsOrBuilder(
                int index) {
            if (videoParamsBuilder_ == null) {
                return videoParams_.get(index);  } else {
                return videoParamsBuilder_.getMessageOrBuilder(index);
            }
        }
        /**
         * <code>repeated .krf.VideoParam videoParams = 5;</code>
         */
        public List<? extends VideoParamOrBuilder>
        getVideoParamsOrBuilderList() {
            if (videoParamsBuilder_ != null) {
                return videoParamsBuilder_.getMessageOrBuilderList();
            } else {
                return java.util.Collections.unmodifiableList(videoParams_);
            }
        }
        /**
         * <code>repeated .krf.VideoParam videoParams = 5;</code>
         */
        public VideoParam.Builder addVideoParamsBuilder() {
            // Appends a default VideoParam and returns its builder.
            return getVideoParamsFieldBuilder().addBuilder(
                    VideoParam.getDefaultInstance());
        }
        /**
         * <code>repeated .krf.VideoParam videoParams = 5;</code>
         */
        public VideoParam.Builder addVideoParamsBuilder(
                int index) {
            return getVideoParamsFieldBuilder().addBuilder(
                    index, VideoParam.getDefaultInstance());
        }
        /**
         * <code>repeated .krf.VideoParam videoParams = 5;</code>
         */
        public List<VideoParam.Builder>
        getVideoParamsBuilderList() {
            return getVideoParamsFieldBuilder().getBuilderList();
        }
        private RepeatedFieldBuilderV3<
                VideoParam, VideoParam.Builder, VideoParamOrBuilder>
        getVideoParamsFieldBuilder() {
            if (videoParamsBuilder_ == null) {
                // Hands videoParams to a repeated builder; bit 0x8 says whether it may write in
                // place.
                videoParamsBuilder_ = new RepeatedFieldBuilderV3<
                        VideoParam, VideoParam.Builder, VideoParamOrBuilder>(
                        videoParams_,
                        ((bitField0_ & 0x00000008) != 0),
                        getParentForChildren(),
                        isClean());
                // The repeated builder is now the only holder of videoParams.
                videoParams_ = null;
            }
            return videoParamsBuilder_;
        }

        /**
         * Starts empty and shared; bit 0x10 marks a private copy of hotSpots.
         */
        private List<HotSpot> hotSpots_ =
                java.util.Collections.emptyList();
        private void ensureHotSpotsIsMutable() {
            // Copies hotSpots once before the first write.
            if (!((bitField0_ & 0x00000010) != 0)) {
                hotSpots_ = new java.util.ArrayList<HotSpot>(hotSpots_);
                bitField0_ |= 0x00000010;
            }
        }

        private RepeatedFieldBuilderV3<
                HotSpot, HotSpot.Builder, HotSpotOrBuilder> hotSpotsBuilder_;

        /**
         * <code>repeated .krf.HotSpot hotSpots = 6;</code>
         */
        public List<HotSpot> getHotSpotsList() {
            if (hotSpotsBuilder_ == null) {
                // Read-only view of hotSpots in plain mode.
                return java.util.Collections.unmodifiableList(hotSpots_);
            } else {
                return hotSpotsBuilder_.getMessageList();
            }
        }
        /**
         * <code>repeated .krf.HotSpot hotSpots = 6;</code>
         */
        public int getHotSpotsCount() {
            if (hotSpotsBuilder_ == null) {
                return hotSpots_.size();
            } else {
                return hotSpotsBuilder_.getCount();
            }
        }
        /**
         * <code>repeated .krf.HotSpot hotSpots = 6;</code>
         */
        public HotSpot getHotSpots(int index) {
            if (hotSpotsBuilder_ == null) {
                // Positional read; the index must be within range.
                return hotSpots_.get(index);
            } else {
                return hotSpotsBuilder_.getMessage(index);
            }
        }
        /**
         * <code>repeated .krf.HotSpot hotSpots = 6;</code>
         */
        public Builder setHotSpots(
                int index, HotSpot value) {
            if (hotSpotsBuilder_ == null) {
                // A null HotSpot is rejected before any change.
                if (value == null) {
                    throw new NullPointerException();
                }
                ensureHotSpotsIsMutable();
                hotSpots_.set(index, value);
                onChanged();
            } else {
                hotSpotsBuilder_.setMessage(index, value);
            }
            return this;
        }
        /**
         * <code>repeated .krf.HotSpot hotSpots = 6;</code>
         */
        public Builder setHotSpots(
                int index, HotSpot.Builder builderForValue) {
            if (hotSpotsBuilder_ == null) {
                ensureHotSpotsIsMutable();
                hotSpots_.set(index, builderForValue.build());
                onChanged();
            } else {
                hotSpotsBuilder_.setMessage(index, builderForValue.build());
            }
            return this;
        }
        /**
         * <code>repeated .krf.HotSpot hotSpots = 6;</code>
         */
        public Builder addHotSpots(HotSpot value) {
            if (hotSpotsBuilder_ == null) {
                if (value == null) {
                    throw new NullPointerException();
                }
                ensureHotSpotsIsMutable();
                hotSpots_.add(value);
                onChanged();
            } else {
                hotSpotsBuilder_.addMessage(value);
            }
            return this;
        }
        /**
         * <code>repeated .krf.HotSpot hotSpots = 6;</code>
         */
        public Builder addHotSpots(
                int index, HotSpot value) {
            if (hotSpotsBuilder_ == null) {
                if (value == null) {
                    throw new NullPointerException();
                }
                ensureHotSpotsIsMutable();
                // Inserts at index; index may equal the count.
                hotSpots_.add(index, value);
                onChanged();
            } else {
                hotSpotsBuilder_.addMessage(index, value);
            }
            return this;
        }
        /**
         * <code>repeated .krf.HotSpot hotSpots = 6;</code>
         */
        public Builder addHotSpots(
                HotSpot.Builder builderForValue) {
            if (hotSpotsBuilder_ == null) {
                ensureHotSpotsIsMutable();
                hotSpots_.add(builderForValue.build());
                onChanged();
            } else {
                hotSpotsBuilder_.addMessage(builderForValue.build());
            }
            return this;
        }
        /**
         * <code>repeated .krf.HotSpot hotSpots = 6;</code>
         */
        public Builder addHotSpots(
                int index, HotSpot.Builder builderForValue) {
            if (hotSpotsBuilder_ == null) {
                ensureHotSpotsIsMutable();
                hotSpots_.add(index, builderForValue.build());
                onChanged();
            } else {
                hotSpotsBuilder_.addMessage(index, builderForValue.build());
            }
            return this;
        }
        /**
         * <code>repeated .krf.HotSpot hotSpots = 6;</code>
         */
        public Builder addAllHotSpots(
                Iterable<? extends HotSpot> values) {
            if (hotSpotsBuilder_ == null) {
                ensureHotSpotsIsMutable();
                // Appends all values and throws on a null element.
                AbstractMessageLite.Builder.addAll(
                        values, hotSpots_);
                onChanged();
            } else {
                hotSpotsBuilder_.addAllMessages(values);
            }
            return this;
        }
        /**
         * <code>repeated .krf.HotSpot hotSpots = 6;</code>
         */
        public Builder clearHotSpots() {
            if (hotSpotsBuilder_ == null) {
                // Resets hotSpots and clears bit 0x10.
                hotSpots_ = java.util.Collections.emptyList();
                bitField0_ = (bitField0_ & ~0x00000010);
                onChanged();
            } else {
                hotSpotsBuilder_.clear();
            }
            return this;
        }
        /**
         * <code>repeated .krf.HotSpot hotSpots = 6;</code>
         */
        public Builder removeHotSpots(int index) {
            if (hotSpotsBuilder_ == null) {
                ensureHotSpotsIsMutable();
                // Copy-on-write before removal.
                hotSpots_.remove(index);
                onChanged();
            } else {
                hotSpotsBuilder_.remove(index);
            }
            return this;
        }
        /**
         * <code>repeated .krf.HotSpot hotSpots = 6;</code>
         */
        public HotSpot.Builder getHotSpotsBuilder(
                int index) {
            // Switches hotSpots into field-builder mode.
            return getHotSpotsFieldBuilder().getBuilder(index);
        }
        /**
         * <code>repeated .krf.HotSpot hotSpots = 6;</code>
         */
        public HotSpotOrBuilder getHotSpotsOrBuilder(
                int index) {
            if (hotSpotsBuilder_ == null) {
                return hotSpots_.get(index);  } else {
                return hotSpotsBuilder_.getMessageOrBuilder(index);
            }
        }
        /**
         * <code>repeated .krf.HotSpot hotSpots = 6;</code>
         */
        public List<? extends HotSpotOrBuilder>
        getHotSpotsOrBuilderList() {
            if (hotSpotsBuilder_ != null) {
                return hotSpotsBuilder_.getMessageOrBuilderList();
            } else {
                return java.util.Collections.unmodifiableList(hotSpots_);
            }
        }
        /**
         * <code>repeated .krf.HotSpot hotSpots = 6;</code>
         */
        public HotSpot.Builder addHotSpotsBuilder() {
            // Appends a default HotSpot and returns its builder.
            return getHotSpotsFieldBuilder().addBuilder(
                    HotSpot.getDefaultInstance());
        }
        /**
         * <code>repeated .krf.HotSpot hotSpots = 6;</code>
         */
        public HotSpot.Builder addHotSpotsBuilder(
                int index) {
            return getHotSpotsFieldBuilder().addBuilder(
                    index, HotSpot.getDefaultInstance());
        }
        /**
         * <code>repeated .krf.HotSpot hotSpots = 6;</code>
         */
        public List<HotSpot.Builder>
        getHotSpotsBuilderList() {
            return getHotSpotsFieldBuilder().getBuilderList();
        }
        private RepeatedFieldBuilderV3<
                HotSpot, HotSpot.Builder, HotSpotOrBuilder>
        getHotSpotsFieldBuilder() {
            if (hotSpotsBuilder_ == null) {
                // Hands hotSpots to a repeated builder, with bit 0x10 giving ownership.
                hotSpotsBuilder_ = new RepeatedFieldBuilderV3<
                        HotSpot, HotSpot.Builder, HotSpotOrBuilder>(
                        hotSpots_,
                        ((bitField0_ & 0x00000010) != 0),
                        getParentForChildren(),
                        isClean());
                // The field builder is now the only store for hotSpots.
                hotSpots_ = null;
            }
            return hotSpotsBuilder_;
        }

        /**
         * Starts empty and shared; bit 0x20 marks a private copy of externalIndex.
         */
        private List<IndexNode> externalIndex_ =
                java.util.Collections.emptyList();
        private void ensureExternalIndexIsMutable() {
            // Copies externalIndex once before the first write.
            if (!((bitField0_ & 0x00000020) != 0)) {
                externalIndex_ = new java.util.ArrayList<IndexNode>(externalIndex_);
                bitField0_ |= 0x00000020;
            }
        }

        private RepeatedFieldBuilderV3<
                IndexNode, IndexNode.Builder, IndexNodeOrBuilder> externalIndexBuilder_;

        /**
         * <code>repeated .krf.IndexNode externalIndex = 8;</code>
         */
        public List<IndexNode> getExternalIndexList() {
            if (externalIndexBuilder_ == null) {
                // Read-only view of externalIndex in plain mode.
                return java.util.Collections.unmodifiableList(externalIndex_);
            } else {
                return externalIndexBuilder_.getMessageList();
            }
        }
        /**
         * <code>repeated .krf.IndexNode externalIndex = 8;</code>
         */
        public int getExternalIndexCount() {
            if (externalIndexBuilder_ == null) {
                return externalIndex_.size();
            } else {
                return externalIndexBuilder_.getCount();
            }
        }
        /**
         * <code>repeated .krf.IndexNode externalIndex = 8;</code>
         */
        public IndexNode getExternalIndex(int index) {
            if (externalIndexBuilder_ == null) {
                // Positional read; the index must be within range.
                return externalIndex_.get(index);
            } else {
                return externalIndexBuilder_.getMessage(index);
            }
        }
        /**
         * <code>repeated .krf.IndexNode externalIndex = 8;</code>
         */
        public Builder setExternalIndex(
                int index, IndexNode value) {
            if (externalIndexBuilder_ == null) {
                // Null is refused before any change.
                if (value == null) {
                    throw new NullPointerException();
                }
                ensureExternalIndexIsMutable();
                externalIndex_.set(index, value);
                onChanged();
            } else {
                externalIndexBuilder_.setMessage(index, value);
            }
            return this;
        }
        /**
         * <code>repeated .krf.IndexNode externalIndex = 8;</code>
         */
        public Builder setExternalIndex(
                int index, IndexNode.Builder builderForValue) {
            if (externalIndexBuilder_ == null) {
                ensureExternalIndexIsMutable();
                externalIndex_.set(index, builderForValue.build());
                onChanged();
            } else {
                externalIndexBuilder_.setMessage(index, builderForValue.build());
            }
            return this;
        }
        /**
         * <code>repeated .krf.IndexNode externalIndex = 8;</code>
         */
        public Builder addExternalIndex(IndexNode value) {
            if (externalIndexBuilder_ == null) {
                if (value == null) {
                    throw new NullPointerException();
                }
                ensureExternalIndexIsMutable();
                externalIndex_.add(value);
                onChanged();
            } else {
                externalIndexBuilder_.addMessage(value);
            }
            return this;
        }
        /**
         * <code>repeated .krf.IndexNode externalIndex = 8;</code>
         */
        public Builder addExternalIndex(
                int index, IndexNode value) {
            if (externalIndexBuilder_ == null) {
                if (value == null) {
                    throw new NullPointerException();
                }
                ensureExternalIndexIsMutable();
                // Inserts at index; index may be 0 to count.
                externalIndex_.add(index, value);
                onChanged();
            } else {
                externalIndexBuilder_.addMessage(index, value);
            }
            return this;
        }
        /**
         * <code>repeated .krf.IndexNode externalIndex = 8;</code>
         */
        public Builder addExternalIndex(
                IndexNode.Builder builderForValue) {
            if (externalIndexBuilder_ == null) {
                ensureExternalIndexIsMutable();
                externalIndex_.add(builderForValue.build());
                onChanged();
            } else {
                externalIndexBuilder_.addMessage(builderForValue.build());
            }
            return this;
        }
        /**
         * <code>repeated .krf.IndexNode externalIndex = 8;</code>
         */
        public Builder addExternalIndex(
                int index, IndexNode.Builder builderForValue) {
            if (externalIndexBuilder_ == null) {
                ensureExternalIndexIsMutable();
                externalIndex_.add(index, builderForValue.build());
                onChanged();
            } else {
                externalIndexBuilder_.addMessage(index, builderForValue.build());
            }
            return this;
        }
        /**
         * <code>repeated .krf.IndexNode externalIndex = 8;</code>
         */
        public Builder addAllExternalIndex(
                Iterable<? extends IndexNode> values) {
            if (externalIndexBuilder_ == null) {
                ensureExternalIndexIsMutable();
                // Appends all values and throws on a null element.
                AbstractMessageLite.Builder.addAll(
                        values, externalIndex_);
                onChanged();
            } else {
                externalIndexBuilder_.addAllMessages(values);
            }
            return this;
        }
        /**
         * <code>repeated .krf.IndexNode externalIndex = 8;</code>
         */
        public Builder clearExternalIndex() {
            if (externalIndexBuilder_ == null) {
                // Resets externalIndex and clears bit 0x20.
                externalIndex_ = java.util.Collections.emptyList();
                bitField0_ = (bitField0_ & ~0x00000020);
                onChanged();
            } else {
                externalIndexBuilder_.clear();
            }
            return this;
        }
        /**
         * <code>repeated .krf.IndexNode externalIndex = 8;</code>
         */
        public Builder removeExternalIndex(int index) {
            if (externalIndexBuilder_ == null) {
                ensureExternalIndexIsMutable();
                // Copy-on-write before removal.
                externalIndex_.remove(index);
                onChanged();
            } else {
                externalIndexBuilder_.remove(index);
            }
            return this;
        }
        /**
         * <code>repeated .krf.IndexNode externalIndex = 8;</code>
         */
        public IndexNode.Builder getExternalIndexBuilder(
                int index) {
            // Switches externalIndex into field-builder mode.
            return getExternalIndexFieldBuilder().getBuilder(index);
        }
        /**
         * <code>repeated .krf.IndexNode externalIndex = 8;</code>
         */
        public IndexNodeOrBuilder getExternalIndexOrBuilder(
                int index) {
            if (externalIndexBuilder_ == null) {
                return externalIndex_.get(index);  } else {
                return externalIndexBuilder_.getMessageOrBuilder(index);
            }
        }
        /**
         * <code>repeated .krf.IndexNode externalIndex = 8;</code>
         */
        public List<? extends IndexNodeOrBuilder>
        getExternalIndexOrBuilderList() {
            if (externalIndexBuilder_ != null) {
                return externalIndexBuilder_.getMessageOrBuilderList();
            } else {
                return java.util.Collections.unmodifiableList(externalIndex_);
            }
        }
        /**
         * <code>repeated .krf.IndexNode externalIndex = 8;</code>
         */
        public IndexNode.Builder addExternalIndexBuilder() {
            // Appends a default IndexNode to externalIndex and returns its builder.
            return getExternalIndexFieldBuilder().addBuilder(
                    IndexNode.getDefaultInstance());
        }
        /**
         * <code>repeated .krf.IndexNode externalIndex = 8;</code>
         */
        public IndexNode.Builder addExternalIndexBuilder(
                int index) {
            return getExternalIndexFieldBuilder().addBuilder(
                    index, IndexNode.getDefaultInstance());
        }
        /**
         * <code>repeated .krf.IndexNode externalIndex = 8;</code>
         */
        public List<IndexNode.Builder>
        getExternalIndexBuilderList() {
            return getExternalIndexFieldBuilder().getBuilderList();
        }
        private RepeatedFieldBuilderV3<
                IndexNode, IndexNode.Builder, IndexNodeOrBuilder>
        getExternalIndexFieldBuilder() {
            if (externalIndexBuilder_ == null) {
                // Hands externalIndex to a repeated builder, with bit 0x20 giving ownership.
                externalIndexBuilder_ = new RepeatedFieldBuilderV3<
                        IndexNode, IndexNode.Builder, IndexNodeOrBuilder>(
                        externalIndex_,
                        ((bitField0_ & 0x00000020) != 0),
                        getParentForChildren(),
                        isClean());
                // The field builder becomes the only holder of externalIndex.
                externalIndex_ = null;
            }
            return externalIndexBuilder_;
        }
        @Override
        public final Builder setUnknownFields(
                final UnknownFieldSet unknownFields) {
            // Replaces the whole unknown-field set; the override only keeps the Builder return
            // type.
            return super.setUnknownFields(unknownFields);
        }

        @Override
        public final Builder mergeUnknownFields(
                final UnknownFieldSet unknownFields) {
            // Combines the given unknown fields with the ones already held; mergeFrom(Metadata)
            // uses this to carry them over.
            return super.mergeUnknownFields(unknownFields);
        }


        // @@protoc_insertion_point(builder_scope:com.galtabex.live.model.proto.file.Metadata)
    }

    // @@protoc_insertion_point(class_scope:com.galtabex.live.model.proto.file.Metadata)
    private static final Metadata DEFAULT_INSTANCE;
    static {
        // Built once when the class loads, with the no-arg constructor: no Meta and six empty
        // lists. newBuilder, toBuilder and the builder defaults all refer to it.
        DEFAULT_INSTANCE = new Metadata();
    }

    public static Metadata getDefaultInstance() {
        // Every caller gets the same shared instance; it is immutable, so sharing it is harmless.
        return DEFAULT_INSTANCE;
    }

    private static final Parser<Metadata>
            PARSER = new AbstractParser<Metadata>() {
        @Override
        public Metadata parsePartialFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            // Each parse makes a new message through the stream constructor. parsePartialFrom
            // skips the initialization check that parseFrom adds.
            return new Metadata(input, extensionRegistry);
        }
    };

    public static Parser<Metadata> parser() {
        // Exposes the single shared parser, which other messages use to read a nested Metadata.
        return PARSER;
    }

    @Override
    public Parser<Metadata> getParserForType() {
        // Returns the same parser as parser(), for code that works on message instances.
        return PARSER;
    }

    @Override
    public Metadata getDefaultInstanceForType() {
        // Returns the shared empty instance, the same one getDefaultInstance returns.
        return DEFAULT_INSTANCE;
    }

}

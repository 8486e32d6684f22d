/*
 * Holds one immutable message with two UTF-8 string fields (candidateId, candidateName), four
 * double fields (x, y, w, h) and one int32 field (video), and converts it to and from the protocol
 * buffers wire format. Reading goes through PARSER, whose parsePartialFrom runs the stream
 * constructor, and each static parseFrom overload hands off to PARSER. Writing goes through
 * writeTo and getSerializedSize, which skip fields holding their default value and then append any
 * unknown fields kept from parsing. The nested Builder is the mutable way to set fields:
 * buildPartial copies its values into a fresh instance, and toBuilder or mergeFrom copy them back.
 * Descriptor and reflection accessor data come from DownMsg, and DEFAULT_INSTANCE stands for the
 * all-default message.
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
 * Protobuf type {@code com.galtabex.live.model.proto.message.UserLocation}
 */
public final class UserLocation extends
        GeneratedMessageV3 implements
        UserLocationOrBuilder {
    private static final long serialVersionUID = 0L;

    // Use UserLocation.newBuilder() to construct.
    private UserLocation(GeneratedMessageV3.Builder<?> builder) {
        // Within this class only Builder.buildPartial calls this constructor. The base class takes
        // the builder's unknown fields here, and buildPartial then fills the known fields on the
        // new object.
        super(builder);
    }

    private UserLocation() {
        // Strings start empty and the numeric fields keep Java's zero default, which matches the
        // wire-format default, so an object made here equals DEFAULT_INSTANCE.
        candidateId_ = "";
        candidateName_ = "";
    }

    @Override
    @SuppressWarnings({"unused"})
    protected Object newInstance(
            UnusedPrivateParameter unused) {
        // Gives the base class a way to create a fresh empty instance; the unused parameter only
        // keeps this overload apart from others.
        return new UserLocation();
    }

    @Override
    public final UnknownFieldSet
    getUnknownFields() {
        // Holds tags read by the stream constructor that match none of the seven known fields, so
        // they survive a parse and re-serialize round trip.
        return this.unknownFields;
    }

    private UserLocation(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        // this() runs first so both string fields are empty rather than null when their tags are
        // absent from the input.
        this();
        // A null registry is refused up front, before any byte is read.
        if (extensionRegistry == null) {
            throw new NullPointerException();
        }
        UnknownFieldSet.Builder unknownFields =
                UnknownFieldSet.newBuilder();
        try {
            boolean done = false;
            while (!done) {
                // readTag returns 0 at the end of the input, which ends the loop. Each nonzero tag
                // is the field number shifted left by three bits, ORed with the wire type.
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        done = true;
                        break;
                    default: {
                        // Tags of fields not listed below are kept in unknownFields.
                        // parseUnknownField returns false on an end-group tag, which also stops
                        // the loop. Placing default first does not matter, since each case is
                        // matched by value.
                        if (!parseUnknownField(
                                input, unknownFields, extensionRegistry, tag)) {
                            done = true;
                        }
                        break;
                    }
                    // Tag 10 is field 1 with wire type 2 (length-delimited): (1 << 3) | 2 = 10.
                    // readStringRequireUtf8 throws InvalidProtocolBufferException on malformed
                    // UTF-8, so the field never holds invalid text.
                    case 10: {
                        String s = input.readStringRequireUtf8();

                        candidateId_ = s;
                        break;
                    }
                    // Tag 18 = (2 << 3) | 2, field 2 as a length-delimited string. If a field
                    // repeats in the input, the later value overwrites the earlier one.
                    case 18: {
                        String s = input.readStringRequireUtf8();

                        candidateName_ = s;
                        break;
                    }
                    // Tag 25 = (3 << 3) | 1, wire type 1 being a fixed 64-bit value read as eight
                    // little-endian bytes into a double. Tags 33, 41 and 49 follow the same
                    // pattern for fields 4, 5 and 6.
                    case 25: {

                        x_ = input.readDouble();
                        break;
                    }
                    case 33: {

                        y_ = input.readDouble();
                        break;
                    }
                    case 41: {

                        w_ = input.readDouble();
                        break;
                    }
                    case 49: {

                        h_ = input.readDouble();
                        break;
                    }
                    // Tag 56 = (7 << 3) | 0, a varint. readInt32 keeps the low 32 bits, and a
                    // negative value arrives as a ten-byte varint.
                    case 56: {

                        video_ = input.readInt32();
                        break;
                    }
                }
            }
        } catch (InvalidProtocolBufferException e) {
            // The partly filled message is attached to the exception so a caller such as
            // Builder.mergeFrom can keep the fields read before the failure.
            throw e.setUnfinishedMessage(this);
        } catch (java.io.IOException e) {
            // Other I/O failures are wrapped, so this constructor only ever throws
            // InvalidProtocolBufferException.
            throw new InvalidProtocolBufferException(
                    e).setUnfinishedMessage(this);
        } finally {
            // Runs on success and on failure alike, so even an unfinished message attached to an
            // exception has its unknown fields set.
            this.unknownFields = unknownFields.build();
            makeExtensionsImmutable();
        }
    }

    public static final Descriptors.Descriptor
    getDescriptor() {
        // The descriptor is held in DownMsg, not in this class; this method and
        // Builder.getDescriptor return the same object.
        return com.galtabex.live.model.proto.message.DownMsg.internal_static_message_UserLocation_descriptor;
    }

    @Override
    protected FieldAccessorTable
    internalGetFieldAccessorTable() {
        // ensureFieldAccessorsInitialized binds the reflective accessors to this class and its
        // Builder. Reflective calls such as the Builder's setField go through this table.
        return com.galtabex.live.model.proto.message.DownMsg.internal_static_message_UserLocation_fieldAccessorTable
                .ensureFieldAccessorsInitialized(
                        com.galtabex.live.model.proto.message.UserLocation.class, com.galtabex.live.model.proto.message.UserLocation.Builder.class);
    }

    public static final int CANDIDATEID_FIELD_NUMBER = 1;
    /**
     * Holds either a String or a ByteString with the UTF-8 bytes; each getter below converts on
     * demand and caches the converted form back here. The field is volatile, so a cached
     * conversion written by one thread is seen whole by others. A race only costs a repeated
     * conversion, since both forms stand for the same text.
     */
    private volatile Object candidateId_;

    /**
     * <code>string candidateId = 1;</code>
     */
    public String getCandidateId() {
        // Reads the field once into a local, so the instanceof check and the cast see the same
        // object even if another thread swaps the cached form meanwhile.
        Object ref = candidateId_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs =
                    (ByteString) ref;
            String s = bs.toStringUtf8();
            // Caches the decoded String so later calls skip the UTF-8 decode; after this,
            // getCandidateIdBytes has to encode again.
            candidateId_ = s;
            return s;
        }
    }

    /**
     * <code>string candidateId = 1;</code>
     */
    public ByteString
    getCandidateIdBytes() {
        Object ref = candidateId_;
        if (ref instanceof String) {
            // Encodes and caches the UTF-8 bytes. writeTo and getSerializedSize call this first,
            // so after one serialization the field holds a ByteString.
            ByteString b =
                    ByteString.copyFromUtf8(
                            (String) ref);
            candidateId_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    public static final int CANDIDATENAME_FIELD_NUMBER = 2;
    /**
     * Same String-or-ByteString caching scheme as candidateId_, with getters that decode and
     * encode in the same way.
     */
    private volatile Object candidateName_;

    /**
     * <code>string candidateName = 2;</code>
     */
    public String getCandidateName() {
        Object ref = candidateName_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs =
                    (ByteString) ref;
            String s = bs.toStringUtf8();
            candidateName_ = s;
            return s;
        }
    }

    /**
     * <code>string candidateName = 2;</code>
     */
    public ByteString
    getCandidateNameBytes() {
        Object ref = candidateName_;
        if (ref instanceof String) {
            ByteString b =
                    ByteString.copyFromUtf8(
                            (String) ref);
            candidateName_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    public static final int X_FIELD_NUMBER = 3;
    /**
     * Plain doubles need no caching. 0.0 is both the initial value and the wire default, so a
     * value equal to 0.0 is never written.
     */
    private double x_;

    /**
     * <code>double x = 3;</code>
     */
    public double getX() {
        return x_;
    }

    public static final int Y_FIELD_NUMBER = 4;
    private double y_;

    /**
     * <code>double y = 4;</code>
     */
    public double getY() {
        return y_;
    }

    public static final int W_FIELD_NUMBER = 5;
    private double w_;

    /**
     * <code>double w = 5;</code>
     */
    public double getW() {
        return w_;
    }

    public static final int H_FIELD_NUMBER = 6;
    private double h_;

    /**
     * <code>double h = 6;</code>
     */
    public double getH() {
        return h_;
    }

    public static final int VIDEO_FIELD_NUMBER = 7;
    /**
     * Plain int field; 0 is the default that writeTo skips.
     */
    private int video_;

    /**
     * <code>int32 video = 7;</code>
     */
    public int getVideo() {
        return video_;
    }

    /**
     * Memo for isInitialized: -1 means not yet checked, 0 false, 1 true.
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

        // With no required fields the check cannot fail, so the first call stores 1 and each later
        // call returns from the first branch.
        memoizedIsInitialized = 1;
        return true;
    }

    @Override
    public void writeTo(CodedOutputStream output)
            throws IOException {
        // A string field is written only when its UTF-8 form is non-empty, so an empty string and
        // an absent field give the same bytes. Calling getCandidateIdBytes before writeString
        // leaves candidateId_ holding the ByteString, which spares a second encode.
        if (!getCandidateIdBytes().isEmpty()) {
            GeneratedMessageV3.writeString(output, 1, candidateId_);
        }
        if (!getCandidateNameBytes().isEmpty()) {
            GeneratedMessageV3.writeString(output, 2, candidateName_);
        }
        // The double test uses !=, so 0.0 and -0.0 are both skipped, while NaN, which compares
        // unequal to everything, is written.
        if (x_ != 0D) {
            output.writeDouble(3, x_);
        }
        if (y_ != 0D) {
            output.writeDouble(4, y_);
        }
        if (w_ != 0D) {
            output.writeDouble(5, w_);
        }
        if (h_ != 0D) {
            output.writeDouble(6, h_);
        }
        // Fields go out in ascending field-number order; getSerializedSize has to apply the same
        // skip tests so its count matches the bytes written here.
        if (video_ != 0) {
            output.writeInt32(7, video_);
        }
        // Unknown fields go last, in the byte form kept from parsing; a message that was never
        // parsed has an empty set and adds nothing.
        unknownFields.writeTo(output);
    }

    @Override
    public int getSerializedSize() {
        // memoizedSize starts at -1 in the base class, and the instance is immutable, so the first
        // computed size is reused. Example: candidateId "abc" gives 1 tag byte + 1 length byte + 3
        // data bytes = 5, each nonzero double adds 1 + 8 = 9, and video 150 adds 1 + 2 = 3.
        int size = memoizedSize;
        if (size != -1) {
            return size;
        }

        size = 0;
        if (!getCandidateIdBytes().isEmpty()) {
            size += GeneratedMessageV3.computeStringSize(1, candidateId_);
        }
        if (!getCandidateNameBytes().isEmpty()) {
            size += GeneratedMessageV3.computeStringSize(2, candidateName_);
        }
        if (x_ != 0D) {
            size += CodedOutputStream.computeDoubleSize(3, x_);
        }
        if (y_ != 0D) {
            size += CodedOutputStream.computeDoubleSize(4, y_);
        }
        if (w_ != 0D) {
            size += CodedOutputStream.computeDoubleSize(5, w_);
        }
        if (h_ != 0D) {
            size += CodedOutputStream.computeDoubleSize(6, h_);
        }
        if (video_ != 0) {
            size += CodedOutputStream.computeInt32Size(7, video_);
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
        if (!(obj instanceof com.galtabex.live.model.proto.message.UserLocation)) {
            // An object of any other type falls back to the base class comparison.
            return super.equals(obj);
        }
        com.galtabex.live.model.proto.message.UserLocation other = (com.galtabex.live.model.proto.message.UserLocation) obj;

        // Getters are used so a String held on one side and a ByteString on the other still
        // compare by text.
        if (!getCandidateId()
                .equals(other.getCandidateId())) {
            return false;
        }
        if (!getCandidateName()
                .equals(other.getCandidateName())) {
            return false;
        }
        // Doubles are compared by bit pattern, so NaN equals NaN and 0.0 differs from -0.0, which
        // keeps equals in line with hashCode.
        if (Double.doubleToLongBits(getX())
                != Double.doubleToLongBits(other.getX())) {
            return false;
        }
        if (Double.doubleToLongBits(getY())
                != Double.doubleToLongBits(other.getY())) {
            return false;
        }
        if (Double.doubleToLongBits(getW())
                != Double.doubleToLongBits(other.getW())) {
            return false;
        }
        if (Double.doubleToLongBits(getH())
                != Double.doubleToLongBits(other.getH())) {
            return false;
        }
        if (getVideo()
                != other.getVideo()) {
            return false;
        }
        // Unknown fields count too, so two messages with the same known fields but different
        // unrecognised tags are unequal.
        if (!unknownFields.equals(other.unknownFields)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // memoizedHashCode uses 0 for not computed, so a hash that happens to be 0 is recomputed
        // on each call and still gives the same value.
        if (memoizedHashCode != 0) {
            return memoizedHashCode;
        }
        int hash = 41;
        // Mixing in the descriptor hash and each field number keeps equal values in different
        // fields or other message types from lining up. Each field is mixed in, default or not.
        hash = (19 * hash) + getDescriptor().hashCode();
        hash = (37 * hash) + CANDIDATEID_FIELD_NUMBER;
        hash = (53 * hash) + getCandidateId().hashCode();
        hash = (37 * hash) + CANDIDATENAME_FIELD_NUMBER;
        hash = (53 * hash) + getCandidateName().hashCode();
        hash = (37 * hash) + X_FIELD_NUMBER;
        // Doubles are hashed via their bit patterns, matching the bitwise comparison in equals.
        hash = (53 * hash) + Internal.hashLong(
                Double.doubleToLongBits(getX()));
        hash = (37 * hash) + Y_FIELD_NUMBER;
        hash = (53 * hash) + Internal.hashLong(
                Double.doubleToLongBits(getY()));
        hash = (37 * hash) + W_FIELD_NUMBER;
        hash = (53 * hash) + Internal.hashLong(
                Double.doubleToLongBits(getW()));
        hash = (37 * hash) + H_FIELD_NUMBER;
        hash = (53 * hash) + Internal.hashLong(
                Double.doubleToLongBits(getH()));
        hash = (37 * hash) + VIDEO_FIELD_NUMBER;
        hash = (53 * hash) + getVideo();
        hash = (29 * hash) + unknownFields.hashCode();
        memoizedHashCode = hash;
        return hash;
    }

    public static com.galtabex.live.model.proto.message.UserLocation parseFrom(
            ByteBuffer data)
            throws InvalidProtocolBufferException {
        // Each parseFrom overload hands off to PARSER, which runs the stream constructor. The
        // overloads without a registry argument let PARSER supply its own.
        return PARSER.parseFrom(data);
    }

    public static com.galtabex.live.model.proto.message.UserLocation parseFrom(
            ByteBuffer data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static com.galtabex.live.model.proto.message.UserLocation parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static com.galtabex.live.model.proto.message.UserLocation parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static com.galtabex.live.model.proto.message.UserLocation parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static com.galtabex.live.model.proto.message.UserLocation parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static com.galtabex.live.model.proto.message.UserLocation parseFrom(InputStream input)
            throws IOException {
        // parseWithIOException lets plain I/O errors from the stream surface as IOException rather
        // than as InvalidProtocolBufferException.
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input);
    }

    public static com.galtabex.live.model.proto.message.UserLocation parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input, extensionRegistry);
    }

    public static com.galtabex.live.model.proto.message.UserLocation parseDelimitedFrom(InputStream input)
            throws IOException {
        // Reads a varint length prefix and then exactly that many bytes, so several messages can
        // be read one after another from one stream.
        return GeneratedMessageV3
                .parseDelimitedWithIOException(PARSER, input);
    }

    public static com.galtabex.live.model.proto.message.UserLocation parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageV3
                .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }

    public static com.galtabex.live.model.proto.message.UserLocation parseFrom(
            CodedInputStream input)
            throws IOException {
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input);
    }

    public static com.galtabex.live.model.proto.message.UserLocation parseFrom(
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
        // Starts from the default instance, which toBuilder turns into an empty Builder without a
        // merge.
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(com.galtabex.live.model.proto.message.UserLocation prototype) {
        // The prototype's non-default fields and unknown fields are merged into an empty builder.
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    @Override
    public Builder toBuilder() {
        // Skipping mergeFrom for DEFAULT_INSTANCE saves a pass that would copy nothing.
        return this == DEFAULT_INSTANCE
                ? new Builder() : new Builder().mergeFrom(this);
    }

    @Override
    protected Builder newBuilderForType(
            BuilderParent parent) {
        // A builder made with a parent reports its changes to that parent through onChanged.
        Builder builder = new Builder(parent);
        return builder;
    }

    /**
     * Protobuf type {@code com.galtabex.live.model.proto.message.UserLocation}
     */
    public static final class Builder extends
            GeneratedMessageV3.Builder<Builder> implements
            com.galtabex.live.model.proto.message.UserLocationOrBuilder {
        public static final Descriptors.Descriptor
        getDescriptor() {
            return com.galtabex.live.model.proto.message.DownMsg.internal_static_message_UserLocation_descriptor;
        }

        @Override
        protected FieldAccessorTable
        internalGetFieldAccessorTable() {
            return com.galtabex.live.model.proto.message.DownMsg.internal_static_message_UserLocation_fieldAccessorTable
                    .ensureFieldAccessorsInitialized(
                            com.galtabex.live.model.proto.message.UserLocation.class, com.galtabex.live.model.proto.message.UserLocation.Builder.class);
        }

        // Construct using com.galtabex.live.model.proto.message.UserLocation.newBuilder()
        private Builder() {
            maybeForceBuilderInitialization();
        }

        private Builder(
                BuilderParent parent) {
            super(parent);
            maybeForceBuilderInitialization();
        }

        private void maybeForceBuilderInitialization() {
            if (com.galtabex.live.model.proto.message.UserLocation.alwaysUseFieldBuilders) {
            }
        }

        @Override
        public Builder clear() {
            // super.clear resets the base class state, including unknown fields; each known field
            // is then set back to its default by hand.
            super.clear();
            candidateId_ = "";

            candidateName_ = "";

            x_ = 0D;

            y_ = 0D;

            w_ = 0D;

            h_ = 0D;

            video_ = 0;

            return this;
        }

        @Override
        public Descriptors.Descriptor
        getDescriptorForType() {
            return com.galtabex.live.model.proto.message.DownMsg.internal_static_message_UserLocation_descriptor;
        }

        @Override
        public com.galtabex.live.model.proto.message.UserLocation getDefaultInstanceForType() {
            return com.galtabex.live.model.proto.message.UserLocation.getDefaultInstance();
        }

        @Override
        public com.galtabex.live.model.proto.message.UserLocation build() {
            com.galtabex.live.model.proto.message.UserLocation result = buildPartial();
            // isInitialized is always true for this type, so build never throws here and behaves
            // like buildPartial.
            if (!result.isInitialized()) {
                throw newUninitializedMessageException(result);
            }
            return result;
        }

        @Override
        public com.galtabex.live.model.proto.message.UserLocation buildPartial() {
            com.galtabex.live.model.proto.message.UserLocation result = new com.galtabex.live.model.proto.message.UserLocation(this);
            // The string fields pass across in whatever form, String or ByteString, the builder
            // holds. Both are immutable, so later setter calls on the builder do not change the
            // built message.
            result.candidateId_ = candidateId_;
            result.candidateName_ = candidateName_;
            result.x_ = x_;
            result.y_ = y_;
            result.w_ = w_;
            result.h_ = h_;
            result.video_ = video_;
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
            // Messages of this exact type take the field-by-field path below; any other Message
            // goes through the base class merge.
            if (other instanceof com.galtabex.live.model.proto.message.UserLocation) {
                return mergeFrom((com.galtabex.live.model.proto.message.UserLocation) other);
            } else {
                super.mergeFrom(other);
                return this;
            }
        }

        public Builder mergeFrom(com.galtabex.live.model.proto.message.UserLocation other) {
            // Merging the default instance changes nothing, so it returns at once.
            if (other == com.galtabex.live.model.proto.message.UserLocation.getDefaultInstance()) return this;
            // Only non-default values are copied, so a merge can set a field but never reset it: a
            // builder with x 5.0 merged with a message whose x is 0.0 keeps 5.0. The check calls
            // getCandidateId, which may convert other's cached form to a String before it is
            // copied.
            if (!other.getCandidateId().isEmpty()) {
                candidateId_ = other.candidateId_;
                onChanged();
            }
            if (!other.getCandidateName().isEmpty()) {
                candidateName_ = other.candidateName_;
                onChanged();
            }
            if (other.getX() != 0D) {
                setX(other.getX());
            }
            if (other.getY() != 0D) {
                setY(other.getY());
            }
            if (other.getW() != 0D) {
                setW(other.getW());
            }
            if (other.getH() != 0D) {
                setH(other.getH());
            }
            if (other.getVideo() != 0) {
                setVideo(other.getVideo());
            }
            // Unknown fields are merged, not replaced, so tags from both sides remain.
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
            com.galtabex.live.model.proto.message.UserLocation parsedMessage = null;
            // If parsing throws, the partial message taken from the exception is still merged in
            // the finally block, so fields read before the error stay in the builder. The error is
            // then rethrown, unwrapped to the underlying IOException when one caused it.
            try {
                parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
                parsedMessage = (com.galtabex.live.model.proto.message.UserLocation) e.getUnfinishedMessage();
                throw e.unwrapIOException();
            } finally {
                if (parsedMessage != null) {
                    mergeFrom(parsedMessage);
                }
            }
            return this;
        }

        /**
         * Starts as the empty string, like the message's default, and holds a String or a
         * ByteString just as the message field does.
         */
        private Object candidateId_ = "";

        /**
         * <code>string candidateId = 1;</code>
         */
        public String getCandidateId() {
            Object ref = candidateId_;
            if (!(ref instanceof String)) {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                candidateId_ = s;
                return s;
            } else {
                return (String) ref;
            }
        }

        /**
         * <code>string candidateId = 1;</code>
         */
        public ByteString
        getCandidateIdBytes() {
            Object ref = candidateId_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                candidateId_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * <code>string candidateId = 1;</code>
         */
        public Builder setCandidateId(
                String value) {
            // Null is refused; the empty string is how an unset value is expressed.
            if (value == null) {
                throw new NullPointerException();
            }

            candidateId_ = value;
            onChanged();
            return this;
        }

        /**
         * <code>string candidateId = 1;</code>
         */
        public Builder clearCandidateId() {

            // The default instance's value is the empty string, so after this the field is no
            // longer written.
            candidateId_ = getDefaultInstance().getCandidateId();
            onChanged();
            return this;
        }

        /**
         * <code>string candidateId = 1;</code>
         */
        public Builder setCandidateIdBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            // checkByteStringIsUtf8 rejects bytes that are not valid UTF-8, the same rule the
            // parser applies to incoming data.
            checkByteStringIsUtf8(value);

            // The ByteString is stored as given; getCandidateId decodes it on first use and caches
            // the String.
            candidateId_ = value;
            onChanged();
            return this;
        }

        /**
         * Same scheme and rules as candidateId_ above: empty by default, null refused by the
         * setters, UTF-8 checked on the bytes setter.
         */
        private Object candidateName_ = "";

        /**
         * <code>string candidateName = 2;</code>
         */
        public String getCandidateName() {
            Object ref = candidateName_;
            if (!(ref instanceof String)) {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                candidateName_ = s;
                return s;
            } else {
                return (String) ref;
            }
        }

        /**
         * <code>string candidateName = 2;</code>
         */
        public ByteString
        getCandidateNameBytes() {
            Object ref = candidateName_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                candidateName_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * <code>string candidateName = 2;</code>
         */
        public Builder setCandidateName(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }

            candidateName_ = value;
            onChanged();
            return this;
        }

        /**
         * <code>string candidateName = 2;</code>
         */
        public Builder clearCandidateName() {

            candidateName_ = getDefaultInstance().getCandidateName();
            onChanged();
            return this;
        }

        /**
         * <code>string candidateName = 2;</code>
         */
        public Builder setCandidateNameBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);

            candidateName_ = value;
            onChanged();
            return this;
        }

        /**
         * No range check applies: any double, NaN included, is accepted. Setting 0.0 has the same
         * wire effect as clearX, since zero is never written.
         */
        private double x_;

        /**
         * <code>double x = 3;</code>
         */
        public double getX() {
            return x_;
        }

        /**
         * <code>double x = 3;</code>
         */
        public Builder setX(double value) {

            x_ = value;
            onChanged();
            return this;
        }

        /**
         * <code>double x = 3;</code>
         */
        public Builder clearX() {

            x_ = 0D;
            onChanged();
            return this;
        }

        private double y_;

        /**
         * <code>double y = 4;</code>
         */
        public double getY() {
            return y_;
        }

        /**
         * <code>double y = 4;</code>
         */
        public Builder setY(double value) {

            y_ = value;
            onChanged();
            return this;
        }

        /**
         * <code>double y = 4;</code>
         */
        public Builder clearY() {

            y_ = 0D;
            onChanged();
            return this;
        }

        private double w_;

        /**
         * <code>double w = 5;</code>
         */
        public double getW() {
            return w_;
        }

        /**
         * <code>double w = 5;</code>
         */
        public Builder setW(double value) {

            w_ = value;
            onChanged();
            return this;
        }

        /**
         * <code>double w = 5;</code>
         */
        public Builder clearW() {

            w_ = 0D;
            onChanged();
            return this;
        }

        private double h_;

        /**
         * <code>double h = 6;</code>
         */
        public double getH() {
            return h_;
        }

        /**
         * <code>double h = 6;</code>
         */
        public Builder setH(double value) {

            h_ = value;
            onChanged();
            return this;
        }

        /**
         * <code>double h = 6;</code>
         */
        public Builder clearH() {

            h_ = 0D;
            onChanged();
            return this;
        }

        private int video_;

        /**
         * <code>int32 video = 7;</code>
         */
        public int getVideo() {
            return video_;
        }

        /**
         * <code>int32 video = 7;</code>
         */
        public Builder setVideo(int value) {

            // Any int is accepted; writeTo emits a negative value as a ten-byte varint.
            video_ = value;
            onChanged();
            return this;
        }

        /**
         * <code>int32 video = 7;</code>
         */
        public Builder clearVideo() {

            video_ = 0;
            onChanged();
            return this;
        }

        @Override
        public final Builder setUnknownFields(
                final UnknownFieldSet unknownFields) {
            // setUnknownFields replaces the whole set, while mergeUnknownFields below combines the
            // given set with what the builder already holds.
            return super.setUnknownFields(unknownFields);
        }

        @Override
        public final Builder mergeUnknownFields(
                final UnknownFieldSet unknownFields) {
            return super.mergeUnknownFields(unknownFields);
        }
    }

    private static final com.galtabex.live.model.proto.message.UserLocation DEFAULT_INSTANCE;

    static {
        // Built once when the class loads, via the no-arg constructor, so each field holds its
        // default. toBuilder and mergeFrom compare against this object by reference.
        DEFAULT_INSTANCE = new com.galtabex.live.model.proto.message.UserLocation();
    }

    public static com.galtabex.live.model.proto.message.UserLocation getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static final Parser<UserLocation>
            PARSER = new AbstractParser<UserLocation>() {
        @Override
        public UserLocation parsePartialFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            // Each parse builds a new message through the stream constructor. The parser holds no
            // state of its own, so one shared instance serves each caller.
            return new UserLocation(input, extensionRegistry);
        }
    };

    public static Parser<UserLocation> parser() {
        // parser() and getParserForType return the same shared PARSER.
        return PARSER;
    }

    @Override
    public Parser<UserLocation> getParserForType() {
        return PARSER;
    }

    @Override
    public com.galtabex.live.model.proto.message.UserLocation getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

}

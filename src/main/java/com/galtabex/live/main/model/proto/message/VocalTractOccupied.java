/*
 * Holds one immutable protobuf message with two fields, a nested Reportcommon `comm` (field 1) and
 * an int64 `playType` (field 6), and converts it to and from the wire format. Every static
 * parseFrom variant hands its input to PARSER, which runs the stream constructor; that constructor
 * reads tags until the input ends and stores any unrecognised fields so they are written back out
 * later. New values are assembled in the nested Builder, and buildPartial copies its fields into a
 * fresh instance. Serialized size and hash code are computed once and cached on the instance.
 * Descriptor and reflection tables come from Reportmessage.
 */
package com.galtabex.live.main.model.proto.message;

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
import com.google.protobuf.SingleFieldBuilderV3;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * <p>Protobuf type {@code com.galtabex.live.main.model.proto.message.VocalTractOccupied}</p>
 */
public final class VocalTractOccupied extends
        GeneratedMessageV3 implements
        // @@protoc_insertion_point(message_implements:com.galtabex.live.main.model.proto.message.VocalTractOccupied)
        VocalTractOccupiedOrBuilder {

    /**
     * The wire tags in the parsing switch follow from these numbers as (number << 3) | wireType:
     * comm is length-delimited, so (1 << 3) | 2 = 10; playType is a varint, so (6 << 3) | 0 = 48.
     * hashCode also mixes these numbers in.
     */
    public static final int COMM_FIELD_NUMBER = 1;
    public static final int PLAYTYPE_FIELD_NUMBER = 6;
    private static final long serialVersionUID = 0L;
    /**
     * Shared empty message returned by getDefaultInstance and getDefaultInstanceForType. toBuilder
     * compares against it by identity so that it can skip merging.
     */
    private static final VocalTractOccupied DEFAULT_INSTANCE;
    private static final Parser<VocalTractOccupied> PARSER;

    static {
        DEFAULT_INSTANCE = new VocalTractOccupied();
        // Every parse entry point goes through this parser. parsePartialFrom builds the message
        // directly from the stream constructor.
        PARSER = new AbstractParser<VocalTractOccupied>() {
            public VocalTractOccupied parsePartialFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                return new VocalTractOccupied(input, extensionRegistry);
            }
        };
    }

    /**
     * Null means the field is absent. The public getters hand out Reportcommon's default instance
     * instead of null.
     */
    private Reportcommon comm_;

    /**
     * Zero is both the default and the "not set" value: writeTo skips it, so an explicit 0 cannot
     * be told apart from absence after a round trip.
     */
    private long playType_;

    /**
     * Tri-state cache: -1 means not yet computed, 1 means initialized, 0 means not initialized.
     */
    private byte memoizedIsInitialized = -1;

    // Use VocalTractOccupied.newBuilder() to construct.
    private VocalTractOccupied(GeneratedMessageV3.Builder<?> builder) {
        super(builder);
    }

    /**
     * Used for DEFAULT_INSTANCE and as the first step of the stream constructor, so parsing starts
     * from all-default fields.
     */
    private VocalTractOccupied() {
        playType_ = 0L;
    }

    @java.lang.Override
    public final UnknownFieldSet getUnknownFields() {
        return this.unknownFields;
    }

    private VocalTractOccupied(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        this();
        // A null registry is rejected before any input is consumed.
        if (extensionRegistry == null) {
            throw new NullPointerException();
        }
        // Collects every tag other than 10 and 48 so that writeTo can emit them again unchanged.
        UnknownFieldSet.Builder unknownFields =
                UnknownFieldSet.newBuilder();
        try {
            boolean done = false;
            while (!done) {
                // readTag returns 0 at the end of input, which the case 0 branch turns into loop
                // exit.
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        done = true;
                        break;
                    default: {
                        // parseUnknownFieldProto3 returns false on an end-group tag, which also
                        // ends this message.
                        if (!parseUnknownFieldProto3(
                                input, unknownFields, extensionRegistry, tag)) {
                            done = true;
                        }
                        break;
                    }
                    // If comm appears more than once, the occurrences are merged, not replaced:
                    // the earlier value becomes a builder and the newly read one is merged into
                    // it. For example, an earlier occurrence that set one sub-field and a later
                    // one that set another yield a comm holding both.
                    case 10: {
                        Reportcommon.Builder subBuilder = null;
                        if (comm_ != null) {
                            subBuilder = comm_.toBuilder();
                        }
                        comm_ = input.readMessage(Reportcommon.parser(), extensionRegistry);
                        if (subBuilder != null) {
                            subBuilder.mergeFrom(comm_);
                            comm_ = subBuilder.buildPartial();
                        }

                        break;
                    }
                    case 48: {

                        // Repeated occurrences overwrite, so the last playType read wins.
                        playType_ = input.readInt64();
                        break;
                    }
                }
            }
        } catch (InvalidProtocolBufferException e) {
            // Attaching this partly filled message lets Builder.mergeFrom recover the fields read
            // before the error.
            throw e.setUnfinishedMessage(this);
        } catch (java.io.IOException e) {
            // Plain I/O failures are wrapped so callers see a single exception type that carries
            // the unfinished message.
            throw new InvalidProtocolBufferException(
                    e).setUnfinishedMessage(this);
        } finally {
            // This runs on failure too, so unknownFields is set even on a message attached to an
            // exception.
            this.unknownFields = unknownFields.build();
            makeExtensionsImmutable();
        }
    }

    public static final Descriptors.Descriptor
    getDescriptor() {
        return Reportmessage.internal_static_message_VocalTractOccupied_descriptor;
    }

    public static VocalTractOccupied getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<VocalTractOccupied> parser() {
        return PARSER;
    }

    /**
     * The byte-based overloads pass straight to PARSER. The InputStream and CodedInputStream
     * overloads go through parseWithIOException, which lets a plain IOException from the stream
     * reach the caller as it was thrown.
     */
    public static VocalTractOccupied parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static VocalTractOccupied parseFrom(
            ByteBuffer data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static VocalTractOccupied parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static VocalTractOccupied parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static VocalTractOccupied parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static VocalTractOccupied parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static VocalTractOccupied parseFrom(InputStream input) throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, input);
    }

    public static VocalTractOccupied parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
    }

    /**
     * Reads a varint length prefix first, then parses exactly that many bytes, so several messages
     * can share one stream.
     */
    public static VocalTractOccupied parseDelimitedFrom(InputStream input) throws IOException {
        return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
    }

    public static VocalTractOccupied parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }

    public static VocalTractOccupied parseFrom(CodedInputStream input) throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, input);
    }

    public static VocalTractOccupied parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
    }

    /**
     * Goes through DEFAULT_INSTANCE.toBuilder, so the result is always a fresh, empty builder.
     */
    public static VocalTractOccupied.Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    public VocalTractOccupied.Builder toBuilder() {
        // Merging the empty default would change nothing, so that case gets a bare builder. Any
        // other instance is copied field by field through mergeFrom.
        return this == DEFAULT_INSTANCE ? new VocalTractOccupied.Builder() : new VocalTractOccupied.Builder().mergeFrom(this);
    }

    public static VocalTractOccupied.Builder newBuilder(VocalTractOccupied prototype) {
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    @java.lang.Override
    protected GeneratedMessageV3.FieldAccessorTable
    internalGetFieldAccessorTable() {
        return Reportmessage.internal_static_message_VocalTractOccupied_fieldAccessorTable
                .ensureFieldAccessorsInitialized(
                        VocalTractOccupied.class, VocalTractOccupied.Builder.class);
    }

    /**
     * <code>.message.reportcommon comm = 1;</code>
     */
    public boolean hasComm() {
        // Presence is tracked only for comm. playType has no has-method because zero and unset are
        // the same.
        return comm_ != null;
    }

    /**
     * <code>.message.reportcommon comm = 1;</code>
     */
    public Reportcommon getComm() {
        return comm_ == null ? Reportcommon.getDefaultInstance() : comm_;
    }

    /**
     * <code>.message.reportcommon comm = 1;</code>
     */
    public ReportcommonOrBuilder getCommOrBuilder() {
        return getComm();
    }

    /**
     * <code>int64 playType = 6;</code>
     */
    public long getPlayType() {
        return playType_;
    }

    /**
     * The message has no required fields, so the first call caches 1 and every call returns true.
     */
    public final boolean isInitialized() {
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized == 1) return true;
        if (isInitialized == 0) return false;

        memoizedIsInitialized = 1;
        return true;
    }

    /**
     * Fields are written in field-number order, skipping an absent comm and a zero playType, and
     * unknown fields are written last. For example, playType 5 with no comm writes tag byte 48
     * followed by varint 5, two bytes in total.
     */
    public void writeTo(CodedOutputStream output)
            throws IOException {
        if (comm_ != null) {
            output.writeMessage(1, getComm());
        }
        if (playType_ != 0L) {
            output.writeInt64(6, playType_);
        }
        unknownFields.writeTo(output);
    }

    /**
     * -1 means not yet computed. The result is cached because the message is immutable. For
     * example, playType 5 alone gives 1 tag byte plus 1 varint byte = 2. A negative playType
     * always needs a 10-byte varint, giving 11.
     */
    public int getSerializedSize() {
        int size = memoizedSize;
        if (size != -1) return size;

        size = 0;
        if (comm_ != null) {
            size += CodedOutputStream
                    .computeMessageSize(1, getComm());
        }
        if (playType_ != 0L) {
            size += CodedOutputStream
                    .computeInt64Size(6, playType_);
        }
        size += unknownFields.getSerializedSize();
        memoizedSize = size;
        return size;
    }

    @java.lang.Override
    public boolean equals(final Object obj) {
        if (obj == this) {
            return true;
        }
        // Objects of another type fall back to the superclass comparison, not to a plain false.
        if (!(obj instanceof VocalTractOccupied)) {
            return super.equals(obj);
        }
        VocalTractOccupied other = (VocalTractOccupied) obj;

        boolean result = true;
        // Presence is compared before content, so an absent comm and a present but empty comm are
        // unequal even though getComm returns equal values for both.
        result = result && (hasComm() == other.hasComm());
        if (hasComm()) {
            result = result && getComm()
                    .equals(other.getComm());
        }
        // playType is compared as a raw value. With no presence bit for it, zero on both sides
        // counts as equal.
        result = result && (getPlayType()
                == other.getPlayType());
        // Unknown fields count toward equality, so two messages that differ only in fields this
        // class does not recognise are not equal.
        result = result && unknownFields.equals(other.unknownFields);
        return result;
    }

    @java.lang.Override
    public int hashCode() {
        // Zero doubles as the "not computed" marker, so a hash that really is 0 is recomputed on
        // every call.
        if (memoizedHashCode != 0) {
            return memoizedHashCode;
        }
        int hash = 41;
        // The descriptor is mixed in first, so messages of different types with the same field
        // values tend to hash differently.
        hash = (19 * hash) + getDescriptor().hashCode();
        // comm contributes only when present, matching the presence check in equals.
        if (hasComm()) {
            hash = (37 * hash) + COMM_FIELD_NUMBER;
            hash = (53 * hash) + getComm().hashCode();
        }
        // playType is mixed in even when it is zero, unlike comm, which is skipped when absent.
        hash = (37 * hash) + PLAYTYPE_FIELD_NUMBER;
        hash = (53 * hash) + Internal.hashLong(
                getPlayType());
        hash = (29 * hash) + unknownFields.hashCode();
        memoizedHashCode = hash;
        return hash;
    }

    public VocalTractOccupied.Builder newBuilderForType() {
        return newBuilder();
    }

    @java.lang.Override
    protected VocalTractOccupied.Builder newBuilderForType(
            BuilderParent parent) {
        // Used when this message is edited as a field of an enclosing builder. The parent is
        // passed on so that changes here can be reported to it.
        VocalTractOccupied.Builder builder = new VocalTractOccupied.Builder(parent);
        return builder;
    }

    public VocalTractOccupied getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    public Parser<VocalTractOccupied> getParserForType() {
        return PARSER;
    }

    /**
     * <p>Protobuf type {@code com.galtabex.live.main.model.proto.message.VocalTractOccupied}</p>
     */
    public static final class Builder extends
            GeneratedMessageV3.Builder<VocalTractOccupied.Builder> implements
            // @@protoc_insertion_point(builder_implements:com.galtabex.live.main.model.proto.message.VocalTractOccupied)
            VocalTractOccupiedOrBuilder {
        /**
         * Only one representation of comm is live at a time: while commBuilder_ is null the value
         * sits in comm_, and once getCommFieldBuilder creates commBuilder_ it sets comm_ to null
         * and every read goes through the builder.
         */
        private SingleFieldBuilderV3<
                Reportcommon, Reportcommon.Builder, ReportcommonOrBuilder> commBuilder_;
        private Reportcommon comm_ = null;
        private long playType_;

        // Construct using VocalTractOccupied.newBuilder()
        private Builder() {
            maybeForceBuilderInitialization();
        }

        private Builder(
                BuilderParent parent) {
            super(parent);
            maybeForceBuilderInitialization();
        }

        public static final Descriptors.Descriptor
        getDescriptor() {
            return Reportmessage.internal_static_message_VocalTractOccupied_descriptor;
        }

        protected FieldAccessorTable
        internalGetFieldAccessorTable() {
            return Reportmessage.internal_static_message_VocalTractOccupied_fieldAccessorTable
                    .ensureFieldAccessorsInitialized(
                            VocalTractOccupied.class, VocalTractOccupied.Builder.class);
        }

        /**
         * The branch has an empty body, so neither constructor creates the comm field builder in
         * advance.
         */
        private void maybeForceBuilderInitialization() {
            if (VocalTractOccupied.alwaysUseFieldBuilders) {
            }
        }

        /**
         * Drops both comm representations so that a later getComm sees the default again.
         */
        public VocalTractOccupied.Builder clear() {
            super.clear();
            if (commBuilder_ == null) {
                comm_ = null;
            } else {
                comm_ = null;
                commBuilder_ = null;
            }
            playType_ = 0L;

            return this;
        }

        public Descriptors.Descriptor
        getDescriptorForType() {
            return Reportmessage.internal_static_message_VocalTractOccupied_descriptor;
        }

        public VocalTractOccupied getDefaultInstanceForType() {
            return VocalTractOccupied.getDefaultInstance();
        }

        /**
         * isInitialized always holds for this type, so no exception is raised and the result is
         * the same as buildPartial's.
         */
        public VocalTractOccupied build() {
            VocalTractOccupied result = buildPartial();
            if (!result.isInitialized()) {
                throw newUninitializedMessageException(result);
            }
            return result;
        }

        public VocalTractOccupied buildPartial() {
            VocalTractOccupied result = new VocalTractOccupied(this);
            // When a field builder is active, its current content is built here, so edits made
            // through getCommBuilder are captured at this moment.
            if (commBuilder_ == null) {
                result.comm_ = comm_;
            } else {
                result.comm_ = commBuilder_.build();
            }
            result.playType_ = playType_;
            onBuilt();
            return result;
        }

        public VocalTractOccupied.Builder clone() {
            return (VocalTractOccupied.Builder) super.clone();
        }

        public VocalTractOccupied.Builder setField(
                Descriptors.FieldDescriptor field,
                Object value) {
            return (VocalTractOccupied.Builder) super.setField(field, value);
        }

        public VocalTractOccupied.Builder clearField(
                Descriptors.FieldDescriptor field) {
            return (VocalTractOccupied.Builder) super.clearField(field);
        }

        public VocalTractOccupied.Builder clearOneof(
                Descriptors.OneofDescriptor oneof) {
            return (VocalTractOccupied.Builder) super.clearOneof(oneof);
        }

        public VocalTractOccupied.Builder setRepeatedField(
                Descriptors.FieldDescriptor field,
                int index, Object value) {
            return (VocalTractOccupied.Builder) super.setRepeatedField(field, index, value);
        }

        public VocalTractOccupied.Builder addRepeatedField(
                Descriptors.FieldDescriptor field,
                Object value) {
            return (VocalTractOccupied.Builder) super.addRepeatedField(field, value);
        }

        public VocalTractOccupied.Builder mergeFrom(Message other) {
            // Messages of this exact type take the typed field-by-field path. Any other Message
            // goes through the superclass's descriptor-based merge.
            if (other instanceof VocalTractOccupied) {
                return mergeFrom((VocalTractOccupied) other);
            } else {
                super.mergeFrom(other);
                return this;
            }
        }

        public VocalTractOccupied.Builder mergeFrom(VocalTractOccupied other) {
            // Merging the shared default is a no-op, checked by identity only.
            if (other == VocalTractOccupied.getDefaultInstance()) return this;
            // comm is merged recursively rather than overwritten. playType is copied only when it
            // is nonzero, so merging in a message whose playType is 0 cannot reset a nonzero value
            // already here.
            if (other.hasComm()) {
                mergeComm(other.getComm());
            }
            if (other.getPlayType() != 0L) {
                setPlayType(other.getPlayType());
            }
            // Unknown fields from the other message are added to this builder's own.
            this.mergeUnknownFields(other.unknownFields);
            onChanged();
            return this;
        }

        public final boolean isInitialized() {
            return true;
        }

        public VocalTractOccupied.Builder mergeFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            VocalTractOccupied parsedMessage = null;
            try {
                // Parses a complete message first and merges it afterwards, so duplicate-field
                // handling matches the stream constructor.
                parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
                // On failure, the partly parsed message from the exception is kept so the finally
                // block can still merge the fields read before the error. The exception is then
                // rethrown.
                parsedMessage = (VocalTractOccupied) e.getUnfinishedMessage();
                throw e.unwrapIOException();
            } finally {
                if (parsedMessage != null) {
                    mergeFrom(parsedMessage);
                }
            }
            return this;
        }

        /**
         * <code>.message.reportcommon comm = 1;</code>
         */
        public boolean hasComm() {
            // Either representation counts as present, because getCommFieldBuilder sets comm_ to
            // null once the builder exists.
            return commBuilder_ != null || comm_ != null;
        }

        /**
         * <code>.message.reportcommon comm = 1;</code>
         */
        public Reportcommon getComm() {
            if (commBuilder_ == null) {
                return comm_ == null ? Reportcommon.getDefaultInstance() : comm_;
            } else {
                return commBuilder_.getMessage();
            }
        }

        /**
         * <code>.message.reportcommon comm = 1;</code>
         */
        public VocalTractOccupied.Builder setComm(Reportcommon value) {
            // In the plain-value path a null argument is rejected explicitly. Otherwise the value
            // is handed to the field builder.
            if (commBuilder_ == null) {
                if (value == null) {
                    throw new NullPointerException();
                }
                comm_ = value;
                onChanged();
            } else {
                commBuilder_.setMessage(value);
            }

            return this;
        }

        /**
         * <code>.message.reportcommon comm = 1;</code>
         */
        public VocalTractOccupied.Builder setComm(
                Reportcommon.Builder builderForValue) {
            if (commBuilder_ == null) {
                // The argument builder is built right away, so later edits to it do not reach this
                // message.
                comm_ = builderForValue.build();
                onChanged();
            } else {
                commBuilder_.setMessage(builderForValue.build());
            }

            return this;
        }

        /**
         * <code>.message.reportcommon comm = 1;</code>
         */
        public VocalTractOccupied.Builder mergeComm(Reportcommon value) {
            // With an existing value, a new Reportcommon is built from the existing one with value
            // merged on top. For example, an existing comm with one sub-field set, merged with a
            // value that sets another sub-field, keeps both. Without an existing value, the
            // argument is adopted as given.
            if (commBuilder_ == null) {
                if (comm_ != null) {
                    comm_ =
                            Reportcommon.newBuilder(comm_).mergeFrom(value).buildPartial();
                } else {
                    comm_ = value;
                }
                onChanged();
            } else {
                commBuilder_.mergeFrom(value);
            }

            return this;
        }

        /**
         * <code>.message.reportcommon comm = 1;</code>
         */
        public VocalTractOccupied.Builder clearComm() {
            // Discarding commBuilder_ as well returns the field to the plain-value representation,
            // so hasComm becomes false.
            if (commBuilder_ == null) {
                comm_ = null;
                onChanged();
            } else {
                comm_ = null;
                commBuilder_ = null;
            }

            return this;
        }

        /**
         * <code>.message.reportcommon comm = 1;</code>
         */
        public Reportcommon.Builder getCommBuilder() {

            // Switches comm to the field-builder form. Edits to the returned builder are read back
            // by getComm and buildPartial.
            onChanged();
            return getCommFieldBuilder().getBuilder();
        }

        /**
         * <code>.message.reportcommon comm = 1;</code>
         */
        public ReportcommonOrBuilder getCommOrBuilder() {
            // Returns the live builder view when one exists, so callers see unbuilt edits without
            // forcing a build.
            if (commBuilder_ != null) {
                return commBuilder_.getMessageOrBuilder();
            } else {
                return comm_ == null ?
                        Reportcommon.getDefaultInstance() : comm_;
            }
        }

        /**
         * <code>.message.reportcommon comm = 1;</code>
         */
        private SingleFieldBuilderV3<
                Reportcommon, Reportcommon.Builder, ReportcommonOrBuilder>
        getCommFieldBuilder() {
            if (commBuilder_ == null) {
                // Seeded from getComm, so the builder starts from the current value, or from the
                // default when comm is absent.
                commBuilder_ = new SingleFieldBuilderV3<
                        Reportcommon, Reportcommon.Builder, ReportcommonOrBuilder>(
                        getComm(),
                        getParentForChildren(),
                        isClean());
                // Setting comm_ to null keeps commBuilder_ as the only place the value lives.
                comm_ = null;
            }
            return commBuilder_;
        }

        /**
         * <code>int64 playType = 6;</code>
         */
        public long getPlayType() {
            return playType_;
        }

        /**
         * <code>int64 playType = 6;</code>
         */
        public VocalTractOccupied.Builder setPlayType(long value) {

            // Setting 0 leaves the builder in the same state as clearPlayType, and neither case is
            // written on serialization.
            playType_ = value;
            onChanged();
            return this;
        }

        /**
         * <code>int64 playType = 6;</code>
         */
        public VocalTractOccupied.Builder clearPlayType() {

            playType_ = 0L;
            onChanged();
            return this;
        }

        public final VocalTractOccupied.Builder setUnknownFields(
                final UnknownFieldSet unknownFields) {
            // Replaces the unknown fields through the proto3 variant of the superclass setter.
            return super.setUnknownFieldsProto3(unknownFields);
        }

        public final VocalTractOccupied.Builder mergeUnknownFields(
                final UnknownFieldSet unknownFields) {
            return super.mergeUnknownFields(unknownFields);
        }

    }

}

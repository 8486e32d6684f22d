/*
 * Holds a message made of a repeated list of UserLocation entries, two int32 values streamId and
 * frameRate, a string widgetId and two doubles w and h, and converts it to and from the protobuf
 * wire format. Incoming bytes pass through PARSER into the private stream constructor, which reads
 * tags until the input ends and keeps any field it does not recognise. Outgoing bytes come from
 * writeTo, and getSerializedSize computes and caches their total length using the same rules.
 * Fields at their default value (zero, empty string or empty list) are left off the wire and read
 * back as that default. The nested Builder collects values in a plain list, or in a
 * RepeatedFieldBuilderV3 once a nested builder is requested, and buildPartial copies them into a
 * new message.
 */
package com.galtabex.live.model.proto.message;

import com.google.protobuf.AbstractMessageLite;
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
import com.google.protobuf.RepeatedFieldBuilderV3;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/*
 * 下行用户视频位置及流信息
 */
public final class DownUserVideoChange extends
        GeneratedMessageV3 implements
        // @@protoc_insertion_point(message_implements:com.galtabex.live.model.proto.message.DownUserVideoChange)
        DownUserVideoChangeOrBuilder {
    private static final long serialVersionUID = 0L;
    /**
     * Field numbers used on the wire and in hashCode; widgetId is 15 while w and h are 5 and 6, so
     * the widgetId tag is (15 << 3) | 2 = 122 and does not follow the others in sequence.
     */
    public static final int USERLOCATION_FIELD_NUMBER = 1;
    public static final int STREAMID_FIELD_NUMBER = 2;
    public static final int FRAMERATE_FIELD_NUMBER = 3;
    public static final int WIDGETID_FIELD_NUMBER = 15;
    public static final int W_FIELD_NUMBER = 5;
    public static final int H_FIELD_NUMBER = 6;
    /**
     * Shared empty instance; newBuilder starts from it, and toBuilder and Builder.mergeFrom
     * compare against it by identity to skip work.
     */
    private static final DownUserVideoChange DEFAULT_INSTANCE;
    /**
     * Every static parseFrom overload and Builder.mergeFrom go through this parser, which builds
     * the message with the private stream constructor.
     */
    private static final Parser<DownUserVideoChange> PARSER = new AbstractParser<DownUserVideoChange>() {
        @java.lang.Override
        public DownUserVideoChange parsePartialFrom(
                final CodedInputStream input,
                final ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return new DownUserVideoChange(input, extensionRegistry);
        }
    };

    static {
        // Built with the no-argument constructor, so every field holds its default.
        DEFAULT_INSTANCE = new DownUserVideoChange();
    }

    /**
     * Defaults to an empty immutable list, and after parsing or building it is unmodifiable, so
     * the getters return it directly without copying.
     */
    private List<UserLocation> userLocation_;
    private int streamId_;
    private int frameRate_;
    /**
     * Holds either a String or its UTF-8 ByteString; each getter converts on demand and stores the
     * converted form back, so later calls for the same form do no further work. It is volatile so
     * a stored conversion is visible to other threads reading the same message.
     */
    private volatile Object widgetId_;
    private double w_;
    private double h_;
    /**
     * Caches the result of isInitialized: -1 means not yet computed, 1 means true and 0 means
     * false.
     */
    private byte memoizedIsInitialized = -1;

    // Use DownUserVideoChange.newBuilder() to construct.
    private DownUserVideoChange(final GeneratedMessageV3.Builder<?> builder) {
        super(builder);
    }

    /**
     * Sets defaults for the fields whose zero value would otherwise be null: an empty list and an
     * empty string; the numeric fields stay at 0 and 0.0.
     */
    private DownUserVideoChange() {
        userLocation_ = java.util.Collections.emptyList();
        widgetId_ = "";
    }

    /**
     * The protobuf runtime calls this to create a fresh, empty instance.
     */
    @java.lang.Override
    protected Object newInstance(
            final GeneratedMessageV3.UnusedPrivateParameter unused) {
        return new DownUserVideoChange();
    }

    @java.lang.Override
    public final UnknownFieldSet getUnknownFields() {
        return this.unknownFields;
    }

    /**
     * Reads one message from input field by field, and fields may arrive in any order. A
     * non-repeated field that appears twice keeps its last value, while each userLocation tag
     * appends another entry.
     */
    private DownUserVideoChange(
            final CodedInputStream input,
            final ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        // this() runs first so that any field missing from the input keeps its default.
        this();
        if (extensionRegistry == null) {
            throw new NullPointerException();
        }
        // Bit 0x1 records that userLocation_ has been replaced by a fresh ArrayList owned by this
        // parse; until then it is still the shared empty list, which cannot be added to.
        int mutable_bitField0_ = 0;
        UnknownFieldSet.Builder unknownFields =
                UnknownFieldSet.newBuilder();
        try {
            boolean done = false;
            while (!done) {
                // A tag combines the field number and wire type as (number << 3) | type; readTag
                // returns 0 at the end of input, which ends the loop.
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        done = true;
                        break;
                    // 10 = (1 << 3) | 2 is userLocation as a length-delimited embedded message;
                    // each occurrence adds one element, so three such tags give a list of size 3.
                    case 10: {
                        if (!((mutable_bitField0_ & 0x00000001) != 0)) {
                            userLocation_ = new ArrayList<>();
                            mutable_bitField0_ |= 0x00000001;
                        }
                        userLocation_.add(
                                input.readMessage(UserLocation.parser(), extensionRegistry));
                        break;
                    }
                    // 16 = (2 << 3) | 0 is streamId as a varint.
                    case 16: {
                        streamId_ = input.readInt32();
                        break;
                    }
                    // 24 = (3 << 3) | 0 is frameRate as a varint.
                    case 24: {
                        frameRate_ = input.readInt32();
                        break;
                    }
                    // 41 = (5 << 3) | 1 is w as a fixed 64-bit double; likewise 49 = (6 << 3) | 1
                    // is h below.
                    case 41: {
                        w_ = input.readDouble();
                        break;
                    }
                    case 49: {
                        h_ = input.readDouble();
                        break;
                    }
                    // 122 = (15 << 3) | 2 is widgetId; the read throws
                    // InvalidProtocolBufferException if the bytes are not valid UTF-8, so only
                    // valid text is stored here.
                    case 122: {
                        String s = input.readStringRequireUtf8();
                        widgetId_ = s;
                        break;
                    }
                    // Any other tag, including a known field number sent with an unexpected wire
                    // type, is kept in unknownFields so that writeTo writes it back out;
                    // parseUnknownField returns false on an end-group tag, which stops reading.
                    default: {
                        if (!parseUnknownField(
                                input, unknownFields, extensionRegistry, tag)) {
                            done = true;
                        }
                        break;
                    }
                }
            }
        } catch (final InvalidProtocolBufferException e) {
            // Attaching this partly filled message lets Builder.mergeFrom recover the fields read
            // before the failure; plain IOExceptions are wrapped and given the message in the same
            // way.
            throw e.setUnfinishedMessage(this);
        } catch (final IOException e) {
            throw new InvalidProtocolBufferException(e).setUnfinishedMessage(this);
        } finally {
            // This runs on both success and failure, so even a partial message carried by the
            // exception has an unmodifiable list and a built unknown-field set.
            if (((mutable_bitField0_ & 0x00000001) != 0)) {
                userLocation_ = java.util.Collections.unmodifiableList(userLocation_);
            }
            this.unknownFields = unknownFields.build();
            makeExtensionsImmutable();
        }
    }

    public static DownUserVideoChange getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<DownUserVideoChange> parser() {
        return PARSER;
    }

    /**
     * Descriptor held in DownMsg; reflective methods such as setField and the field accessor table
     * rely on it.
     */
    public static final Descriptors.Descriptor getDescriptor() {
        return DownMsg.internal_static_message_DownUserVideoChange_descriptor;
    }

    /**
     * Goes through toBuilder on the default instance, which skips the merge and returns an empty
     * Builder.
     */
    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    /**
     * Copies the prototype's non-default fields into a fresh builder; Builder.mergeFrom defines
     * how each field is copied.
     */
    public static Builder newBuilder(final DownUserVideoChange prototype) {
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * All byte-based parseFrom overloads delegate to PARSER and report malformed input as
     * InvalidProtocolBufferException.
     */
    public static DownUserVideoChange parseFrom(final ByteString data)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static DownUserVideoChange parseFrom(
            final ByteString data,
            final ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static DownUserVideoChange parseFrom(final byte[] data)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static DownUserVideoChange parseFrom(
            final byte[] data,
            final ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static DownUserVideoChange parseFrom(final InputStream input) throws IOException {
        // The stream forms go through parseWithIOException, so read errors from the stream surface
        // as IOException.
        return GeneratedMessageV3.parseWithIOException(PARSER, input);
    }

    public static DownUserVideoChange parseFrom(
            final InputStream input,
            final ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
    }

    public static DownUserVideoChange parseDelimitedFrom(final InputStream input)
            throws IOException {
        // Reads a varint length prefix and then exactly that many bytes, so several messages can
        // be read one after another from a single stream.
        return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
    }

    public static DownUserVideoChange parseDelimitedFrom(
            final InputStream input, final ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }

    public static DownUserVideoChange parseFrom(final CodedInputStream input)
            throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, input);
    }

    public static DownUserVideoChange parseFrom(
            final CodedInputStream input,
            final ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
    }

    @Override
    protected FieldAccessorTable internalGetFieldAccessorTable() {
        // Binds the DownMsg descriptor to this class's getters and the Builder's setters for the
        // reflective field access in GeneratedMessageV3.
        return DownMsg.internal_static_message_DownUserVideoChange_fieldAccessorTable
                .ensureFieldAccessorsInitialized(
                        DownUserVideoChange.class, Builder.class);
    }

    @java.lang.Override
    public List<UserLocation> getUserLocationList() {
        // Returns the stored list itself; because it is unmodifiable, callers cannot change this
        // message through it.
        return userLocation_;
    }

    @java.lang.Override
    public List<? extends UserLocationOrBuilder> getUserLocationOrBuilderList() {
        return userLocation_;
    }

    @java.lang.Override
    public int getUserLocationCount() {
        return userLocation_.size();
    }

    @java.lang.Override
    public UserLocation getUserLocation(final int index) {
        // Throws IndexOutOfBoundsException when index is outside 0 to getUserLocationCount() - 1.
        return userLocation_.get(index);
    }

    @java.lang.Override
    public UserLocationOrBuilder getUserLocationOrBuilder(
            final int index) {
        return userLocation_.get(index);
    }

    /**
     * int32 streamId = 2;
     */
    @java.lang.Override
    public int getStreamId() {
        return streamId_;
    }

    /**
     * int32 frameRate = 3;
     */
    @java.lang.Override
    public int getFrameRate() {
        return frameRate_;
    }

    /**
     * string widgetId = 15;
     */
    @java.lang.Override
    public String getWidgetId() {
        // If the field holds bytes, as it does after parsing, the bytes are decoded once and the
        // String is kept so that later calls return it directly.
        Object ref = widgetId_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs =
                    (ByteString) ref;
            String s = bs.toStringUtf8();
            widgetId_ = s;
            return s;
        }
    }

    /**
     * string widgetId = 15;
     */
    @java.lang.Override
    public ByteString getWidgetIdBytes() {
        // Encodes once and caches the bytes; writeTo and getSerializedSize both call this, so
        // after the first serialization the field holds a ByteString.
        Object ref = widgetId_;
        if (ref instanceof String) {
            ByteString b =
                    ByteString.copyFromUtf8(
                            (String) ref);
            widgetId_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    /**
     * double w = 5;
     */
    @java.lang.Override
    public double getW() {
        return w_;
    }

    /**
     * double h = 6;
     */
    @java.lang.Override
    public double getH() {
        return h_;
    }

    @java.lang.Override
    public final boolean isInitialized() {
        final byte isInitialized = memoizedIsInitialized;
        if (isInitialized == 1) {
            return true;
        }
        if (isInitialized == 0) {
            return false;
        }

        // No field here is required, so nothing can fail the check and 1 is stored on the first
        // call.
        memoizedIsInitialized = 1;
        return true;
    }

    @java.lang.Override
    public void writeTo(final CodedOutputStream output)
            throws IOException {
        // Writes fields in field-number order 1, 2, 3, 5, 6, 15 and then the unknown fields;
        // fields equal to their default are skipped, so a message with all defaults and no unknown
        // fields writes zero bytes.
        for (int i = 0; i < userLocation_.size(); i++) {
            output.writeMessage(1, userLocation_.get(i));
        }
        // Only nonzero values are written; a reader that finds the field absent falls back to 0,
        // so the value survives the round trip.
        if (streamId_ != 0) {
            output.writeInt32(2, streamId_);
        }
        if (frameRate_ != 0) {
            output.writeInt32(3, frameRate_);
        }
        if (w_ != 0D) {
            output.writeDouble(5, w_);
        }
        if (h_ != 0D) {
            output.writeDouble(6, h_);
        }
        // getWidgetIdBytes runs first, so widgetId_ is already a ByteString when writeString reads
        // it.
        if (!getWidgetIdBytes().isEmpty()) {
            GeneratedMessageV3.writeString(output, 15, widgetId_);
        }
        unknownFields.writeTo(output);
    }

    @java.lang.Override
    public int getSerializedSize() {
        // memoizedSize is -1 until first computed; the message cannot change afterwards, so the
        // cached sum stays valid. It must apply the same skip rules as writeTo, or the length
        // prefix written for an embedded or delimited message would not match the bytes that
        // follow.
        int size = memoizedSize;
        if (size != -1) {
            return size;
        }

        size = 0;
        // Each entry costs its tag, a length varint and its own size.
        for (int i = 0; i < userLocation_.size(); i++) {
            size += CodedOutputStream
                    .computeMessageSize(1, userLocation_.get(i));
        }
        if (streamId_ != 0) {
            size += CodedOutputStream.computeInt32Size(2, streamId_);
        }
        if (frameRate_ != 0) {
            size += CodedOutputStream.computeInt32Size(3, frameRate_);
        }
        if (w_ != 0D) {
            size += CodedOutputStream
                    .computeDoubleSize(5, w_);
        }
        if (h_ != 0D) {
            size += CodedOutputStream
                    .computeDoubleSize(6, h_);
        }
        if (!getWidgetIdBytes().isEmpty()) {
            size += GeneratedMessageV3.computeStringSize(15, widgetId_);
        }
        size += unknownFields.getSerializedSize();
        memoizedSize = size;
        return size;
    }

    @java.lang.Override
    public boolean equals(final Object obj) {
        // Compares field by field; since both sides go through getWidgetId, the result does not
        // depend on whether widgetId is currently held as a String or as bytes.
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof DownUserVideoChange)) {
            // Any other type falls back to the superclass comparison.
            return super.equals(obj);
        }
        final DownUserVideoChange other = (DownUserVideoChange) obj;

        if (!getUserLocationList()
                .equals(other.getUserLocationList())) {
            return false;
        }
        if (getStreamId()
                != other.getStreamId()) {
            return false;
        }
        if (getFrameRate()
                != other.getFrameRate()) {
            return false;
        }
        if (!getWidgetId()
                .equals(other.getWidgetId())) {
            return false;
        }
        // Doubles are compared by bit pattern, so NaN equals NaN and 0.0 differs from -0.0, which
        // keeps equals consistent with hashCode.
        if (Double.doubleToLongBits(getW())
                != Double.doubleToLongBits(
                other.getW())) {
            return false;
        }
        if (Double.doubleToLongBits(getH())
                != Double.doubleToLongBits(
                other.getH())) {
            return false;
        }
        if (!unknownFields.equals(other.unknownFields)) {
            return false;
        }
        return true;
    }

    @java.lang.Override
    public int hashCode() {
        // The result is cached in memoizedHashCode, where 0 means not yet computed, so a hash that
        // really is 0 is recomputed on each call.
        if (memoizedHashCode != 0) {
            return memoizedHashCode;
        }
        // Mixes the descriptor, each field number and each value with fixed multipliers, so equal
        // values under different field numbers give different hashes.
        int hash = 41;
        hash = (19 * hash) + getDescriptor().hashCode();
        // The list contributes only when it is non-empty, while the scalar fields always
        // contribute, even at their defaults.
        if (getUserLocationCount() > 0) {
            hash = (37 * hash) + USERLOCATION_FIELD_NUMBER;
            hash = (53 * hash) + getUserLocationList().hashCode();
        }
        hash = (37 * hash) + STREAMID_FIELD_NUMBER;
        hash = (53 * hash) + getStreamId();
        hash = (37 * hash) + FRAMERATE_FIELD_NUMBER;
        hash = (53 * hash) + getFrameRate();
        hash = (37 * hash) + WIDGETID_FIELD_NUMBER;
        hash = (53 * hash) + getWidgetId().hashCode();
        hash = (37 * hash) + W_FIELD_NUMBER;
        hash = (53 * hash) + Internal.hashLong(
                Double.doubleToLongBits(getW()));
        hash = (37 * hash) + H_FIELD_NUMBER;
        hash = (53 * hash) + Internal.hashLong(
                Double.doubleToLongBits(getH()));
        hash = (29 * hash) + unknownFields.hashCode();
        memoizedHashCode = hash;
        return hash;
    }

    public static DownUserVideoChange parseFrom(final ByteBuffer data)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static DownUserVideoChange parseFrom(
            final ByteBuffer data,
            final ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    @java.lang.Override
    public Builder newBuilderForType() {
        return newBuilder();
    }

    @java.lang.Override
    public Builder toBuilder() {
        // The default instance has nothing to copy, so an empty Builder is returned directly.
        return this == DEFAULT_INSTANCE
               ? new Builder() : new Builder().mergeFrom(this);
    }

    @java.lang.Override
    protected Builder newBuilderForType(
            final BuilderParent parent) {
        // Used when this message is nested inside another builder; the parent is told about
        // changes through onChanged.
        final Builder builder = new Builder(parent);
        return builder;
    }

    @java.lang.Override
    public DownUserVideoChange getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    @java.lang.Override
    public Parser<DownUserVideoChange> getParserForType() {
        return PARSER;
    }

    /**
     * Protobuf type {@code com.galtabex.live.model.proto.message.DownUserVideoChange}
     */
    public static final class Builder extends
            GeneratedMessageV3.Builder<Builder> implements
            // @@protoc_insertion_point(builder_implements:com.galtabex.live.model.proto.message.DownUserVideoChange)
            DownUserVideoChangeOrBuilder {
        /**
         * Bit 0x1 set means userLocation_ is an ArrayList this builder created and may modify.
         * When the bit is clear, the list may be the shared empty list or one taken from a built
         * or merged message, and it must be copied before any change.
         */
        private int bitField0_;
        private List<UserLocation> userLocation_ = java.util.Collections.emptyList();
        /**
         * Null until a nested builder is requested or alwaysUseFieldBuilders is set; once created
         * it holds the entries and userLocation_ becomes null, so every list method first checks
         * which of the two is active.
         */
        private RepeatedFieldBuilderV3<UserLocation, UserLocation.Builder, UserLocationOrBuilder> userLocationBuilder_;
        private int streamId_;
        private int frameRate_;
        /**
         * Like the message field, this holds either a String or a ByteString.
         */
        private Object widgetId_ = "";
        private double w_;
        private double h_;

        private Builder() {
            maybeForceBuilderInitialization();
        }

        private Builder(
                final BuilderParent parent) {
            super(parent);
            maybeForceBuilderInitialization();
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return DownMsg.internal_static_message_DownUserVideoChange_descriptor;
        }

        @Override
        protected FieldAccessorTable internalGetFieldAccessorTable() {
            return DownMsg.internal_static_message_DownUserVideoChange_fieldAccessorTable
                    .ensureFieldAccessorsInitialized(
                            DownUserVideoChange.class, Builder.class);
        }

        private void maybeForceBuilderInitialization() {
            // When the runtime flag alwaysUseFieldBuilders is set, the builder switches to
            // nested-builder mode as soon as it is constructed.
            if (GeneratedMessageV3
                    .alwaysUseFieldBuilders) {
                getUserLocationFieldBuilder();
            }
        }

        @java.lang.Override
        public Builder clear() {
            super.clear();
            // In plain-list mode the list goes back to the shared empty list and the ownership bit
            // is cleared, so the next add allocates a new ArrayList.
            if (userLocationBuilder_ == null) {
                userLocation_ = java.util.Collections.emptyList();
                bitField0_ = (bitField0_ & ~0x00000001);
            } else {
                userLocationBuilder_.clear();
            }
            streamId_ = 0;

            frameRate_ = 0;

            widgetId_ = "";

            w_ = 0D;

            h_ = 0D;

            return this;
        }

        @java.lang.Override
        public Descriptors.Descriptor getDescriptorForType() {
            return DownMsg.internal_static_message_DownUserVideoChange_descriptor;
        }

        @java.lang.Override
        public DownUserVideoChange getDefaultInstanceForType() {
            return DownUserVideoChange.getDefaultInstance();
        }

        @java.lang.Override
        public DownUserVideoChange build() {
            // isInitialized on this message always returns true, so this never throws and gives
            // the same result as buildPartial.
            final DownUserVideoChange result = buildPartial();
            if (!result.isInitialized()) {
                throw newUninitializedMessageException(result);
            }
            return result;
        }

        @java.lang.Override
        public DownUserVideoChange buildPartial() {
            // Copies the builder's current values into a new message, and the builder stays usable
            // afterwards.
            final DownUserVideoChange result = new DownUserVideoChange(this);
            final int from_bitField0_ = bitField0_;
            if (userLocationBuilder_ == null) {
                // The owned ArrayList is wrapped as unmodifiable and handed to the message. The
                // bit is then cleared, so a later add on this builder copies the list first
                // instead of changing the message just built.
                if (((bitField0_ & 0x00000001) != 0)) {
                    userLocation_ = java.util.Collections.unmodifiableList(userLocation_);
                    bitField0_ = (bitField0_ & ~0x00000001);
                }
                result.userLocation_ = userLocation_;
            } else {
                // In nested-builder mode the field builder produces the immutable list itself.
                result.userLocation_ = userLocationBuilder_.build();
            }
            result.streamId_ = streamId_;
            result.frameRate_ = frameRate_;
            // Shared as it is, whether String or ByteString; both are immutable.
            result.widgetId_ = widgetId_;
            result.w_ = w_;
            result.h_ = h_;
            onBuilt();
            return result;
        }

        @java.lang.Override
        public Builder clone() {
            return super.clone();
        }

        @java.lang.Override
        public Builder setField(
                final Descriptors.FieldDescriptor field,
                final Object value) {
            return super.setField(field, value);
        }

        @java.lang.Override
        public Builder clearField(
                final Descriptors.FieldDescriptor field) {
            return super.clearField(field);
        }

        @java.lang.Override
        public Builder clearOneof(
                final Descriptors.OneofDescriptor oneof) {
            return super.clearOneof(oneof);
        }

        @java.lang.Override
        public Builder setRepeatedField(
                final Descriptors.FieldDescriptor field,
                final int index,
                final Object value) {
            return super.setRepeatedField(field, index, value);
        }

        @java.lang.Override
        public Builder addRepeatedField(
                final Descriptors.FieldDescriptor field,
                final Object value) {
            return super.addRepeatedField(field, value);
        }

        @java.lang.Override
        public Builder mergeFrom(final Message other) {
            // Messages of this exact type take the typed merge below; any other message goes
            // through the reflective merge in the superclass.
            if (other instanceof DownUserVideoChange) {
                return mergeFrom((DownUserVideoChange) other);
            } else {
                super.mergeFrom(other);
                return this;
            }
        }

        public Builder mergeFrom(
                final DownUserVideoChange other) {
            // Repeated entries are appended, and scalar fields are overwritten only when the other
            // message's value is non-default. For example, merging a message with streamId 0 into
            // a builder holding 7 leaves 7, while streamId 9 would replace it.
            if (other == DownUserVideoChange.getDefaultInstance()) {
                return this;
            }
            if (userLocationBuilder_ == null) {
                if (!other.userLocation_.isEmpty()) {
                    // An empty list here simply adopts the other message's unmodifiable list
                    // without copying and clears the bit, so any later change copies it first;
                    // otherwise the entries are copied into an owned list and appended.
                    if (userLocation_.isEmpty()) {
                        userLocation_ = other.userLocation_;
                        bitField0_ = (bitField0_ & ~0x00000001);
                    } else {
                        ensureUserLocationIsMutable();
                        userLocation_.addAll(other.userLocation_);
                    }
                    onChanged();
                }
            } else {
                if (!other.userLocation_.isEmpty()) {
                    // An empty field builder is discarded and replaced by the other message's
                    // list, which avoids copying; a field builder is recreated only if the runtime
                    // flag requires one.
                    if (userLocationBuilder_.isEmpty()) {
                        userLocationBuilder_.dispose();
                        userLocationBuilder_ = null;
                        userLocation_ = other.userLocation_;
                        bitField0_ = (bitField0_ & ~0x00000001);
                        userLocationBuilder_ =
                                GeneratedMessageV3.alwaysUseFieldBuilders
                                ? getUserLocationFieldBuilder()
                                : null;
                    } else {
                        userLocationBuilder_.addAllMessages(other.userLocation_);
                    }
                }
            }
            if (other.getStreamId() != 0) {
                setStreamId(other.getStreamId());
            }
            if (other.getFrameRate() != 0) {
                setFrameRate(other.getFrameRate());
            }
            if (!other.getWidgetId().isEmpty()) {
                // Copied without converting, whether it is a String or a ByteString.
                widgetId_ = other.widgetId_;
                onChanged();
            }
            if (other.getW() != 0D) {
                setW(other.getW());
            }
            if (other.getH() != 0D) {
                setH(other.getH());
            }
            // Unknown fields from the other message are merged too, so fields this code does not
            // recognise are not lost.
            mergeUnknownFields(other.unknownFields);
            onChanged();
            return this;
        }

        @java.lang.Override
        public final boolean isInitialized() {
            // There are no required fields, so a builder is always complete.
            return true;
        }

        @java.lang.Override
        public Builder mergeFrom(
                final CodedInputStream input,
                final ExtensionRegistryLite extensionRegistry)
                throws IOException {
            // Parses a full message first and then merges it. On a parse error, the fields read
            // before the error are still merged into this builder before the exception propagates,
            // and unwrapIOException rethrows the underlying I/O error if one caused the failure.
            DownUserVideoChange parsedMessage = null;
            try {
                parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
            } catch (final InvalidProtocolBufferException e) {
                parsedMessage = (DownUserVideoChange) e.getUnfinishedMessage();
                throw e.unwrapIOException();
            } finally {
                if (parsedMessage != null) {
                    mergeFrom(parsedMessage);
                }
            }
            return this;
        }

        private void ensureUserLocationIsMutable() {
            // Copy-on-write: the first change after sharing copies the current entries into a new
            // ArrayList. For example, after buildPartial hands a 3-entry list to a message, adding
            // an entry copies those 3 and then appends the fourth, leaving the message's list
            // unchanged.
            if (!((bitField0_ & 0x00000001) != 0)) {
                userLocation_ = new ArrayList<>(userLocation_);
                bitField0_ |= 0x00000001;
            }
        }

        @java.lang.Override
        public List<UserLocation> getUserLocationList() {
            if (userLocationBuilder_ == null) {
                // Returns a read-only view so that callers cannot change the builder's list
                // directly.
                return java.util.Collections.unmodifiableList(userLocation_);
            } else {
                return userLocationBuilder_.getMessageList();
            }
        }

        @java.lang.Override
        public int getUserLocationCount() {
            if (userLocationBuilder_ == null) {
                return userLocation_.size();
            } else {
                return userLocationBuilder_.getCount();
            }
        }

        @java.lang.Override
        public UserLocation getUserLocation(final int index) {
            if (userLocationBuilder_ == null) {
                return userLocation_.get(index);
            } else {
                return userLocationBuilder_.getMessage(index);
            }
        }

        public Builder setUserLocation(
                final int index, final UserLocation value) {
            if (userLocationBuilder_ == null) {
                // Rejects a null value, and throws IndexOutOfBoundsException for an index outside
                // the current list.
                if (value == null) {
                    throw new NullPointerException();
                }
                ensureUserLocationIsMutable();
                userLocation_.set(index, value);
                onChanged();
            } else {
                userLocationBuilder_.setMessage(index, value);
            }
            return this;
        }

        public Builder setUserLocation(
                final int index, final UserLocation.Builder builderForValue) {
            // Builds builderForValue at the moment of the call and stores the resulting message.
            if (userLocationBuilder_ == null) {
                ensureUserLocationIsMutable();
                userLocation_.set(index, builderForValue.build());
                onChanged();
            } else {
                userLocationBuilder_.setMessage(index, builderForValue.build());
            }
            return this;
        }

        public Builder addUserLocation(final UserLocation value) {
            if (userLocationBuilder_ == null) {
                if (value == null) {
                    throw new NullPointerException();
                }
                ensureUserLocationIsMutable();
                userLocation_.add(value);
                onChanged();
            } else {
                userLocationBuilder_.addMessage(value);
            }
            return this;
        }

        public Builder addUserLocation(
                final int index, final UserLocation value) {
            if (userLocationBuilder_ == null) {
                if (value == null) {
                    throw new NullPointerException();
                }
                ensureUserLocationIsMutable();
                // Inserts at index and shifts later entries up; an index equal to the current
                // count appends.
                userLocation_.add(index, value);
                onChanged();
            } else {
                userLocationBuilder_.addMessage(index, value);
            }
            return this;
        }

        public Builder addUserLocation(
                final UserLocation.Builder builderForValue) {
            if (userLocationBuilder_ == null) {
                ensureUserLocationIsMutable();
                userLocation_.add(builderForValue.build());
                onChanged();
            } else {
                userLocationBuilder_.addMessage(builderForValue.build());
            }
            return this;
        }

        public Builder addUserLocation(
                final int index, final UserLocation.Builder builderForValue) {
            if (userLocationBuilder_ == null) {
                ensureUserLocationIsMutable();
                userLocation_.add(index, builderForValue.build());
                onChanged();
            } else {
                userLocationBuilder_.addMessage(index, builderForValue.build());
            }
            return this;
        }

        public Builder addAllUserLocation(
                final Iterable<? extends UserLocation> values) {
            if (userLocationBuilder_ == null) {
                // Makes sure the list is owned, then appends every element of values in iteration
                // order.
                ensureUserLocationIsMutable();
                AbstractMessageLite.Builder.addAll(
                        values, userLocation_);
                onChanged();
            } else {
                userLocationBuilder_.addAllMessages(values);
            }
            return this;
        }

        public Builder clearUserLocation() {
            if (userLocationBuilder_ == null) {
                // Returns to the shared empty list without allocating; the cleared bit makes the
                // next add allocate.
                userLocation_ = java.util.Collections.emptyList();
                bitField0_ = (bitField0_ & ~0x00000001);
                onChanged();
            } else {
                userLocationBuilder_.clear();
            }
            return this;
        }

        public Builder removeUserLocation(final int index) {
            if (userLocationBuilder_ == null) {
                ensureUserLocationIsMutable();
                // Removes the entry at index and shifts later entries down; throws
                // IndexOutOfBoundsException if the index is out of range.
                userLocation_.remove(index);
                onChanged();
            } else {
                userLocationBuilder_.remove(index);
            }
            return this;
        }

        /**
         * repeated .message.UserLocation userLocation = 1;
         */
        public UserLocation.Builder getUserLocationBuilder(
                final int index) {
            // Requesting a nested builder moves this field into nested-builder mode for the rest
            // of this Builder's life.
            return getUserLocationFieldBuilder().getBuilder(index);
        }

        @java.lang.Override
        public UserLocationOrBuilder getUserLocationOrBuilder(
                final int index) {
            if (userLocationBuilder_ == null) {
                return userLocation_.get(index);
            } else {
                return userLocationBuilder_.getMessageOrBuilder(index);
            }
        }

        @java.lang.Override
        public List<? extends UserLocationOrBuilder> getUserLocationOrBuilderList() {
            if (userLocationBuilder_ != null) {
                return userLocationBuilder_.getMessageOrBuilderList();
            } else {
                return java.util.Collections.unmodifiableList(userLocation_);
            }
        }

        public UserLocation.Builder addUserLocationBuilder() {
            // Appends a new entry starting from UserLocation's default values and returns its
            // builder for editing in place; the entry joins the list at once.
            return getUserLocationFieldBuilder()
                    .addBuilder(UserLocation.getDefaultInstance());
        }

        public UserLocation.Builder addUserLocationBuilder(
                final int index) {
            return getUserLocationFieldBuilder()
                    .addBuilder(
                            index, UserLocation.getDefaultInstance());
        }

        public List<UserLocation.Builder> getUserLocationBuilderList() {
            return getUserLocationFieldBuilder().getBuilderList();
        }

        private RepeatedFieldBuilderV3<UserLocation, UserLocation.Builder, UserLocationOrBuilder> getUserLocationFieldBuilder() {
            // Moves the current list and its ownership flag into a new RepeatedFieldBuilderV3,
            // then nulls userLocation_ so that only the field builder holds the entries from here
            // on.
            if (userLocationBuilder_ == null) {
                userLocationBuilder_ = new RepeatedFieldBuilderV3<UserLocation, UserLocation.Builder, UserLocationOrBuilder>(
                        userLocation_,
                        ((bitField0_ & 0x00000001) != 0),
                        getParentForChildren(),
                        isClean());
                userLocation_ = null;
            }
            return userLocationBuilder_;
        }

        /**
         * int32 streamId = 2;
         */
        @java.lang.Override
        public int getStreamId() {
            return streamId_;
        }

        /**
         * int32 streamId = 2;
         */
        public Builder setStreamId(final int value) {

            // Any int is accepted, including negatives; a value of 0 makes the field absent on the
            // wire, since writeTo skips zero.
            streamId_ = value;
            // onChanged tells a parent builder, if there is one, that this builder has changed.
            onChanged();
            return this;
        }

        /**
         * int32 streamId = 2;
         */
        public Builder clearStreamId() {

            streamId_ = 0;
            onChanged();
            return this;
        }

        /**
         * int32 frameRate = 3;
         */
        @java.lang.Override
        public int getFrameRate() {
            return frameRate_;
        }

        /**
         * int32 frameRate = 3;
         */
        public Builder setFrameRate(final int value) {

            frameRate_ = value;
            onChanged();
            return this;
        }

        /**
         * int32 frameRate = 3;
         */
        public Builder clearFrameRate() {

            frameRate_ = 0;
            onChanged();
            return this;
        }

        /**
         * string widgetId = 15;
         */
        @java.lang.Override
        public String getWidgetId() {
            Object ref = widgetId_;
            // Same caching as the message getter: bytes are decoded once and the String replaces
            // them.
            if (!(ref instanceof String)) {
                final ByteString bs =
                        (ByteString) ref;
                final String s = bs.toStringUtf8();
                widgetId_ = s;
                return s;
            } else {
                return (String) ref;
            }
        }

        /**
         * string widgetId = 15;
         */
        public Builder setWidgetId(
                final String value) {
            // Null is rejected; use clearWidgetId or an empty string to set the default.
            if (value == null) {
                throw new NullPointerException();
            }

            widgetId_ = value;
            onChanged();
            return this;
        }

        /**
         * string widgetId = 15;
         */
        @java.lang.Override
        public ByteString getWidgetIdBytes() {
            final Object ref = widgetId_;
            if (ref instanceof String) {
                final ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                widgetId_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * string widgetId = 15;
         */
        public Builder clearWidgetId() {

            // The default instance's value is the empty string, so this has the same effect as
            // setWidgetId("").
            widgetId_ = getDefaultInstance().getWidgetId();
            onChanged();
            return this;
        }

        /**
         * string widgetId = 15;
         */
        public Builder setWidgetIdBytes(
                final ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            // Rejects bytes that are not valid UTF-8 before storing them, so getWidgetId can
            // always decode the field.
            checkByteStringIsUtf8(value);

            widgetId_ = value;
            onChanged();
            return this;
        }

        /**
         * double w = 5;
         */
        @java.lang.Override
        public double getW() {
            return w_;
        }

        /**
         * double w = 5;
         */
        public Builder setW(final double value) {

            // Any double, including NaN and the infinities, is stored as given; writeTo skips it
            // only when it compares equal to 0.
            w_ = value;
            onChanged();
            return this;
        }

        /**
         * double w = 5;
         */
        public Builder clearW() {

            w_ = 0D;
            onChanged();
            return this;
        }

        /**
         * double h = 6;
         */
        @java.lang.Override
        public double getH() {
            return h_;
        }

        /**
         * double h = 6;
         */
        public Builder setH(final double value) {

            h_ = value;
            onChanged();
            return this;
        }

        /**
         * double h = 6;
         */
        public Builder clearH() {

            h_ = 0D;
            onChanged();
            return this;
        }

        @java.lang.Override
        public final Builder setUnknownFields(
                final UnknownFieldSet unknownFields) {
            // Replaces the whole unknown-field set, whereas mergeUnknownFields below combines the
            // given set with the existing one.
            return super.setUnknownFields(unknownFields);
        }

        @java.lang.Override
        public final Builder mergeUnknownFields(
                final UnknownFieldSet unknownFields) {
            return super.mergeUnknownFields(unknownFields);
        }
    }
}

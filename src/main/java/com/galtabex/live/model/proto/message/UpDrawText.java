/*
 * Holds one immutable message with four string fields, a nested Point, a nested Size and a
 * FontSizeType enum, and converts it to and from the protobuf wire format. Bytes come in through
 * the static parseFrom and parseDelimitedFrom methods, which pass them to PARSER, whose
 * parsePartialFrom runs the private stream constructor one tag at a time. Output goes through
 * getSerializedSize and writeTo, which apply the same per-field tests so the reported size matches
 * the bytes written. New values are assembled in the nested Builder, which holds mutable copies of
 * the same fields and copies them into a fresh instance in buildPartial. String fields on both
 * sides hold either a String or a ByteString, converted lazily on first access and cached back
 * into the field.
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
 * <pre>
 * 上传文字
 * </pre>
 *
 * Protobuf type {@code com.galtabex.live.model.proto.message.UpDrawText}
 */
public final class UpDrawText extends
        GeneratedMessageV3 implements
        // @@protoc_insertion_point(message_implements:com.galtabex.live.model.proto.message.UpDrawText)
        UpDrawTextOrBuilder {
    private static final long serialVersionUID = 0L;

    // Use UpDrawText.newBuilder() to construct.
    private UpDrawText(GeneratedMessageV3.Builder<?> builder) {
        // Passes the builder only to the superclass, so all fields start null or zero here.
        // Builder.buildPartial then assigns each field directly.
        super(builder);
    }

    /**
     * Sets every string to empty and the enum to 0, while the nested messages stay null, which
     * hasStartPoint and hasSize read as absent. Both DEFAULT_INSTANCE and the parsing constructor
     * start from this state.
     */
    private UpDrawText() {
        sessionId_ = "";
        forward_ = "";
        widgetId_ = "";
        text_ = "";
        fontSizeType_ = 0;
    }

    @Override
    @SuppressWarnings({"unused"})
    protected Object newInstance(
            UnusedPrivateParameter unused) {
        // Returns a new empty message for the library's reflective instantiation; the parameter
        // exists only to give the method a distinct signature.
        return new UpDrawText();
    }

    @Override
    public final UnknownFieldSet getUnknownFields() {
        // Holds the tags read during parsing that matched none of this message's fields, so
        // writeTo can emit them again unchanged.
        return this.unknownFields;
    }

    private UpDrawText(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        // Starts from the empty defaults so any field absent from the input keeps its default
        // value.
        this();
        // A null registry is rejected before any bytes are read.
        if (extensionRegistry == null) {
            throw new NullPointerException();
        }
        // Collects each tag this message does not know. It is built in the finally block, so even
        // a message abandoned mid-parse carries what was read.
        com.google.protobuf.UnknownFieldSet.Builder unknownFields =
                com.google.protobuf.UnknownFieldSet.newBuilder();
        try {
            boolean done = false;
            // Reads one tag per pass until the end of input, which reads as tag 0, or until
            // parseUnknownField refuses a tag, as it does for a group end.
            while (!done) {
                // A tag is the field number shifted left three bits plus the wire type. For
                // example, sessionId is field 1 with length-delimited type 2, which gives 1*8+2 =
                // 10.
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        done = true;
                        break;
                    // Java matches switch cases by value, so this default branch placed first
                    // still handles only tags that none of the cases below name.
                    default: {
                        // Stores the unrecognised field and returns true. A false return marks the
                        // end of an enclosing group and stops the loop.
                        if (!parseUnknownField(
                                input, unknownFields, extensionRegistry, tag)) {
                            done = true;
                        }
                        break;
                    }
                    case 10: {
                        // readStringRequireUtf8 fails the whole parse on invalid UTF-8 instead of
                        // storing the bytes.
                        String s = input.readStringRequireUtf8();

                        sessionId_ = s;
                        break;
                    }
                    // Tag 26 is field 3 * 8 + 2.
                    case 26: {
                        String s = input.readStringRequireUtf8();

                        forward_ = s;
                        break;
                    }
                    // Tag 90 is field 11 * 8 + 2. Field numbers 2 and 4 to 10 have no case here
                    // and land in the default branch as unknown fields.
                    case 90: {
                        String s = input.readStringRequireUtf8();

                        widgetId_ = s;
                        break;
                    }
                    // Tag 98 is field 12 * 8 + 2. If startPoint already appeared earlier in the
                    // same stream, the earlier value becomes a builder, so the new occurrence is
                    // merged into it rather than replacing it.
                    case 98: {
                        Point.Builder subBuilder = null;
                        if (startPoint_ != null) {
                            subBuilder = startPoint_.toBuilder();
                        }
                        // Reads the length prefix, then parses exactly that many bytes as a Point.
                        startPoint_ = input.readMessage(Point.parser(), extensionRegistry);
                        if (subBuilder != null) {
                            // Fields set in the later occurrence override those of the earlier
                            // one. buildPartial skips any initialization check.
                            subBuilder.mergeFrom(startPoint_);
                            startPoint_ = subBuilder.buildPartial();
                        }

                        break;
                    }
                    // Tag 106 is field 13 * 8 + 2. Repeated occurrences are merged the same way as
                    // startPoint.
                    case 106: {
                        Size.Builder subBuilder = null;
                        if (size_ != null) {
                            subBuilder = size_.toBuilder();
                        }
                        size_ = input.readMessage(Size.parser(), extensionRegistry);
                        if (subBuilder != null) {
                            subBuilder.mergeFrom(size_);
                            size_ = subBuilder.buildPartial();
                        }

                        break;
                    }
                    // Tag 114 is field 14 * 8 + 2.
                    case 114: {
                        String s = input.readStringRequireUtf8();

                        text_ = s;
                        break;
                    }
                    // Tag 120 is field 15 * 8 + 0, a varint.
                    case 120: {
                        // The raw number is kept even when FontSizeType has no constant for it;
                        // getFontSizeType later maps such a number to UNRECOGNIZED.
                        int rawValue = input.readEnum();

                        fontSizeType_ = rawValue;
                        break;
                    }
                }
            }
        } catch (InvalidProtocolBufferException e) {
            // Attaches the partly filled message, so a caller such as Builder.mergeFrom can still
            // merge what was read before the failure.
            throw e.setUnfinishedMessage(this);
        } catch (IOException e) {
            // Wraps any other I/O error so the constructor throws only one checked type, again
            // with the partial message attached.
            throw new InvalidProtocolBufferException(
                    e).setUnfinishedMessage(this);
        } finally {
            // Runs on success and on failure alike, so unknownFields is always assigned once the
            // constructor has got past the registry check.
            this.unknownFields = unknownFields.build();
            makeExtensionsImmutable();
        }
    }

    public static final Descriptors.Descriptor
    getDescriptor() {
        // The descriptor is held by UpMsg, which describes the whole schema file this message
        // belongs to.
        return UpMsg.internal_static_message_UpDrawText_descriptor;
    }

    @Override
    protected FieldAccessorTable
    internalGetFieldAccessorTable() {
        // Binds reflective field access to this class and its Builder before returning the table,
        // so reflective get and set calls can find the accessors.
        return UpMsg.internal_static_message_UpDrawText_fieldAccessorTable
                .ensureFieldAccessorsInitialized(
                        UpDrawText.class, UpDrawText.Builder.class);
    }

    /**
     * Wire number of sessionId, which hashCode also mixes in.
     */
    public static final int SESSIONID_FIELD_NUMBER = 1;
    /**
     * Holds either a String or a ByteString. It is volatile so that a conversion cached by one
     * thread is seen as a whole object by others.
     */
    private volatile Object sessionId_;

    /**
     * <code>string sessionId = 1;</code>
     *
     * @return The sessionId.
     */
    @Override
    public String getSessionId() {
        // Reads the field once into a local, so a conversion on another thread cannot change its
        // type between the instanceof check and the cast.
        Object ref = sessionId_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs =
                    (ByteString) ref;
            // Decodes the bytes once and caches the String, so later calls skip the decode. The
            // bytes were already checked as UTF-8 when they came in.
            String s = bs.toStringUtf8();
            sessionId_ = s;
            return s;
        }
    }

    /**
     * <code>string sessionId = 1;</code>
     *
     * @return The bytes for sessionId.
     */
    @Override
    public ByteString
    getSessionIdBytes() {
        // Works in the other direction: a String is encoded once and the ByteString cached, which
        // writeTo and getSerializedSize rely on to avoid encoding it again.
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
    /**
     * Holds a String or a ByteString with the same lazy caching as sessionId_.
     */
    private volatile Object forward_;

    /**
     * <code>string forward = 3;</code>
     *
     * @return The forward.
     */
    @Override
    public String getForward() {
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
     *
     * @return The bytes for forward.
     */
    @Override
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

    public static final int WIDGETID_FIELD_NUMBER = 11;
    /**
     * Holds a String or a ByteString with the same lazy caching as sessionId_.
     */
    private volatile Object widgetId_;

    /**
     * <pre>
     * 画板Widget ID
     * </pre>
     *
     * <code>string widgetId = 11;</code>
     *
     * @return The widgetId.
     */
    @Override
    public String getWidgetId() {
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
     * <pre>
     * 画板Widget ID
     * </pre>
     *
     * <code>string widgetId = 11;</code>
     *
     * @return The bytes for widgetId.
     */
    @Override
    public ByteString
    getWidgetIdBytes() {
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

    public static final int STARTPOINT_FIELD_NUMBER = 12;
    /**
     * Null while the field is absent, which is how presence is tracked for this nested message.
     */
    private Point startPoint_;

    /**
     * <pre>
     * 起始点坐标
     * </pre>
     *
     * <code>.message.Point startPoint = 12;</code>
     *
     * @return Whether the startPoint field is set.
     */
    @Override
    public boolean hasStartPoint() {
        // Presence is a null check, so a Point that was set explicitly but is empty still counts
        // as present.
        return startPoint_ != null;
    }

    /**
     * <pre>
     * 起始点坐标
     * </pre>
     *
     * <code>.message.Point startPoint = 12;</code>
     *
     * @return The startPoint.
     */
    @Override
    public Point getStartPoint() {
        // Never returns null: an absent point reads as Point's default instance, which callers can
        // tell apart from a set but empty Point only through hasStartPoint.
        return startPoint_ == null ? Point.getDefaultInstance() : startPoint_;
    }

    /**
     * <pre>
     * 起始点坐标
     * </pre>
     *
     * <code>.message.Point startPoint = 12;</code>
     */
    @Override
    public PointOrBuilder getStartPointOrBuilder() {
        // The immutable message is its own read view, so this just returns getStartPoint.
        return getStartPoint();
    }

    public static final int SIZE_FIELD_NUMBER = 13;
    /**
     * Null while absent, with the same presence rule as startPoint_.
     */
    private Size size_;

    /**
     * <pre>
     * 文字尺寸
     * </pre>
     *
     * <code>.message.Size size = 13;</code>
     *
     * @return Whether the size field is set.
     */
    @Override
    public boolean hasSize() {
        // True for a Size that was set but is empty, as with hasStartPoint.
        return size_ != null;
    }

    /**
     * <pre>
     * 文字尺寸
     * </pre>
     *
     * <code>.message.Size size = 13;</code>
     *
     * @return The size.
     */
    @Override
    public Size getSize() {
        // Falls back to Size's default instance, so callers never get null.
        return size_ == null ? Size.getDefaultInstance() : size_;
    }

    /**
     * <pre>
     * 文字尺寸
     * </pre>
     *
     * <code>.message.Size size = 13;</code>
     */
    @Override
    public SizeOrBuilder getSizeOrBuilder() {
        return getSize();
    }

    public static final int TEXT_FIELD_NUMBER = 14;
    /**
     * Holds a String or a ByteString with the same lazy caching as sessionId_.
     */
    private volatile Object text_;

    /**
     * <pre>
     * 文字
     * </pre>
     *
     * <code>string text = 14;</code>
     *
     * @return The text.
     */
    @Override
    public String getText() {
        Object ref = text_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs =
                    (ByteString) ref;
            String s = bs.toStringUtf8();
            text_ = s;
            return s;
        }
    }

    /**
     * <pre>
     * 文字
     * </pre>
     *
     * <code>string text = 14;</code>
     *
     * @return The bytes for text.
     */
    @Override
    public ByteString
    getTextBytes() {
        Object ref = text_;
        if (ref instanceof String) {
            ByteString b =
                    ByteString.copyFromUtf8(
                            (String) ref);
            text_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    public static final int FONTSIZETYPE_FIELD_NUMBER = 15;
    /**
     * Stored as the raw wire number rather than the enum constant, so a number that FontSizeType
     * does not know survives a parse and a re-serialization.
     */
    private int fontSizeType_;

    /**
     * <code>.message.FontSizeType fontSizeType = 15;</code>
     *
     * @return The enum numeric value on the wire for fontSizeType.
     */
    @Override
    public int getFontSizeTypeValue() {
        // Returns the stored number unchanged, including numbers that have no FontSizeType
        // constant.
        return fontSizeType_;
    }

    /**
     * <code>.message.FontSizeType fontSizeType = 15;</code>
     *
     * @return The fontSizeType.
     */
    @Override
    public FontSizeType getFontSizeType() {
        // valueOf(int) is the deprecated lookup. It yields null for a number with no constant,
        // which is turned into UNRECOGNIZED here.
        @SuppressWarnings("deprecation")
        FontSizeType result = FontSizeType.valueOf(fontSizeType_);
        return result == null ? FontSizeType.UNRECOGNIZED : result;
    }

    /**
     * -1 means not yet computed, 1 means true and 0 means false.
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

        // No field is checked, so the first call caches 1 and every later call returns true.
        memoizedIsInitialized = 1;
        return true;
    }

    @Override
    public void writeTo(CodedOutputStream output)
            throws IOException {
        // Strings are written only when non-empty. getSessionIdBytes also leaves the ByteString
        // cached in sessionId_, so writeString receives bytes and does not encode again.
        if (!getSessionIdBytes().isEmpty()) {
            GeneratedMessageV3.writeString(output,
                    1, sessionId_);
        }
        if (!getForwardBytes().isEmpty()) {
            GeneratedMessageV3.writeString(output,
                    3, forward_);
        }
        if (!getWidgetIdBytes().isEmpty()) {
            GeneratedMessageV3.writeString(output,
                    11, widgetId_);
        }
        // Nested messages are written whenever they are set, even if empty, so presence survives a
        // round trip.
        if (startPoint_ != null) {
            output.writeMessage(12, getStartPoint());
        }
        if (size_ != null) {
            output.writeMessage(13, getSize());
        }
        if (!getTextBytes().isEmpty()) {
            GeneratedMessageV3.writeString(output,
                    14, text_);
        }
        // The enum is left out when its number equals Middle's, and getSerializedSize applies the
        // same test so the two stay in step.
        if (fontSizeType_ != FontSizeType.Middle.getNumber()) {
            output.writeEnum(15, fontSizeType_);
        }
        // Unknown fields go last, after the known fields in ascending field-number order.
        unknownFields.writeTo(output);
    }

    @Override
    public int getSerializedSize() {
        // memoizedSize starts at -1. The computed size is cached because the message cannot change
        // after it is built.
        int size = memoizedSize;
        if (size != -1) {
            return size;
        }

        size = 0;
        // Each condition mirrors writeTo exactly. A field counted here but not written, or the
        // reverse, would make any length prefix taken from this size wrong.
        if (!getSessionIdBytes().isEmpty()) {
            size += GeneratedMessageV3.computeStringSize(1, sessionId_);
        }
        if (!getForwardBytes().isEmpty()) {
            size += GeneratedMessageV3.computeStringSize(3, forward_);
        }
        if (!getWidgetIdBytes().isEmpty()) {
            size += GeneratedMessageV3.computeStringSize(11, widgetId_);
        }
        if (startPoint_ != null) {
            // computeMessageSize covers the tag, the length varint and the nested message's own
            // serialized size.
            size += CodedOutputStream
                    .computeMessageSize(12, getStartPoint());
        }
        if (size_ != null) {
            size += CodedOutputStream
                    .computeMessageSize(13, getSize());
        }
        if (!getTextBytes().isEmpty()) {
            size += GeneratedMessageV3.computeStringSize(14, text_);
        }
        if (fontSizeType_ != FontSizeType.Middle.getNumber()) {
            size += CodedOutputStream
                    .computeEnumSize(15, fontSizeType_);
        }
        size += unknownFields.getSerializedSize();
        memoizedSize = size;
        return size;
    }

    @Override
    public boolean equals(final Object obj) {
        // The same reference is equal without comparing any fields.
        if (obj == this) {
            return true;
        }
        // Any other type goes to the superclass comparison instead of being answered false here.
        if (!(obj instanceof UpDrawText)) {
            return super.equals(obj);
        }
        UpDrawText other = (UpDrawText) obj;

        // Strings are compared through the getters, so a String on one side and a ByteString on
        // the other still match by content.
        if (!getSessionId()
                .equals(other.getSessionId())) {
            return false;
        }
        if (!getForward()
                .equals(other.getForward())) {
            return false;
        }
        if (!getWidgetId()
                .equals(other.getWidgetId())) {
            return false;
        }
        // Presence must agree first. A set but empty Point and an absent one compare unequal, even
        // though getStartPoint returns empty-looking values for both.
        if (hasStartPoint() != other.hasStartPoint()) {
            return false;
        }
        if (hasStartPoint()) {
            if (!getStartPoint()
                    .equals(other.getStartPoint())) {
                return false;
            }
        }
        if (hasSize() != other.hasSize()) {
            return false;
        }
        if (hasSize()) {
            if (!getSize()
                    .equals(other.getSize())) {
                return false;
            }
        }
        if (!getText()
                .equals(other.getText())) {
            return false;
        }
        // The raw numbers are compared, so two different unknown numbers are unequal even though
        // both read as UNRECOGNIZED.
        if (fontSizeType_ != other.fontSizeType_) {
            return false;
        }
        // Unknown fields count too, so two messages that agree on every known field but carried
        // different extra tags are unequal.
        if (!unknownFields.equals(other.unknownFields)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // 0 doubles as "not yet computed", so a message whose hash works out to 0 is recomputed on
        // each call.
        if (memoizedHashCode != 0) {
            return memoizedHashCode;
        }
        // Each field mixes in its field number and then its value with fixed multipliers. The
        // descriptor hash at the start separates types whose fields happen to hold equal content.
        int hash = 41;
        hash = (19 * hash) + getDescriptor().hashCode();
        hash = (37 * hash) + SESSIONID_FIELD_NUMBER;
        hash = (53 * hash) + getSessionId().hashCode();
        hash = (37 * hash) + FORWARD_FIELD_NUMBER;
        hash = (53 * hash) + getForward().hashCode();
        hash = (37 * hash) + WIDGETID_FIELD_NUMBER;
        hash = (53 * hash) + getWidgetId().hashCode();
        // Absent nested messages add nothing to the hash, which matches equals treating absence
        // separately.
        if (hasStartPoint()) {
            hash = (37 * hash) + STARTPOINT_FIELD_NUMBER;
            hash = (53 * hash) + getStartPoint().hashCode();
        }
        if (hasSize()) {
            hash = (37 * hash) + SIZE_FIELD_NUMBER;
            hash = (53 * hash) + getSize().hashCode();
        }
        hash = (37 * hash) + TEXT_FIELD_NUMBER;
        hash = (53 * hash) + getText().hashCode();
        hash = (37 * hash) + FONTSIZETYPE_FIELD_NUMBER;
        hash = (53 * hash) + fontSizeType_;
        hash = (29 * hash) + unknownFields.hashCode();
        memoizedHashCode = hash;
        return hash;
    }

    public static UpDrawText parseFrom(
            ByteBuffer data)
            throws InvalidProtocolBufferException {
        // The byte-based overloads go straight to PARSER, which throws
        // InvalidProtocolBufferException for malformed input.
        return PARSER.parseFrom(data);
    }

    public static UpDrawText parseFrom(
            ByteBuffer data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static UpDrawText parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static UpDrawText parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static UpDrawText parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static UpDrawText parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static UpDrawText parseFrom(InputStream input)
            throws IOException {
        // The stream overloads use parseWithIOException, so a plain read failure surfaces as an
        // IOException instead of being wrapped.
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input);
    }

    public static UpDrawText parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input, extensionRegistry);
    }

    public static UpDrawText parseDelimitedFrom(InputStream input)
            throws IOException {
        // Reads a varint length first and parses exactly that many bytes, so several messages can
        // follow one another in one stream. It returns null when the stream is already at its end.
        return GeneratedMessageV3
                .parseDelimitedWithIOException(PARSER, input);
    }

    public static UpDrawText parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageV3
                .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }

    public static UpDrawText parseFrom(
            CodedInputStream input)
            throws IOException {
        // Parses from the CodedInputStream's current position using the same stream constructor as
        // every other overload.
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input);
    }

    public static UpDrawText parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input, extensionRegistry);
    }

    @Override
    public Builder newBuilderForType() {
        // Builders for this type always start from the default instance.
        return newBuilder();
    }

    public static Builder newBuilder() {
        // toBuilder on DEFAULT_INSTANCE takes the shortcut of a bare new Builder.
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(UpDrawText prototype) {
        // Copies the prototype's non-default fields into a fresh builder.
        // Builder.mergeFrom(UpDrawText) decides which values carry over.
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    @Override
    public Builder toBuilder() {
        // The default instance has nothing to copy, so merging is skipped. Any other message is
        // merged into an empty builder.
        return this == DEFAULT_INSTANCE
                ? new Builder() : new Builder().mergeFrom(this);
    }

    @Override
    protected Builder newBuilderForType(
            BuilderParent parent) {
        // Used when this message is edited inside an enclosing builder. The parent is notified of
        // changes through onChanged.
        Builder builder = new Builder(parent);
        return builder;
    }

    /**
     * <pre>
     * 上传文字
     * </pre>
     *
     * Protobuf type {@code com.galtabex.live.model.proto.message.UpDrawText}
     */
    public static final class Builder extends
            GeneratedMessageV3.Builder<Builder> implements
            // @@protoc_insertion_point(builder_implements:com.galtabex.live.model.proto.message.UpDrawText)
            UpDrawTextOrBuilder {
        public static final Descriptors.Descriptor
        getDescriptor() {
            return UpMsg.internal_static_message_UpDrawText_descriptor;
        }

        @Override
        protected FieldAccessorTable
        internalGetFieldAccessorTable() {
            return UpMsg.internal_static_message_UpDrawText_fieldAccessorTable
                    .ensureFieldAccessorsInitialized(
                            UpDrawText.class, UpDrawText.Builder.class);
        }

        // Construct using com.galtabex.live.model.proto.message.UpDrawText.newBuilder()
        private Builder() {
            maybeForceBuilderInitialization();
        }

        private Builder(
                BuilderParent parent) {
            // The parent links this builder to an enclosing one, so edits here can mark the parent
            // as changed.
            super(parent);
            maybeForceBuilderInitialization();
        }

        private void maybeForceBuilderInitialization() {
            if (UpDrawText.alwaysUseFieldBuilders) {
            }
        }

        @Override
        public Builder clear() {
            // super.clear resets the state the library holds, including unknown fields, before
            // each field below returns to its default.
            super.clear();
            sessionId_ = "";

            forward_ = "";

            widgetId_ = "";

            // Dropping the field builder as well means a later getStartPointBuilder starts from an
            // empty Point rather than the old value.
            if (startPointBuilder_ == null) {
                startPoint_ = null;
            } else {
                startPoint_ = null;
                startPointBuilder_ = null;
            }
            // Drops both holders of size, as for startPoint.
            if (sizeBuilder_ == null) {
                size_ = null;
            } else {
                size_ = null;
                sizeBuilder_ = null;
            }
            text_ = "";

            fontSizeType_ = 0;

            return this;
        }

        @Override
        public Descriptors.Descriptor
        getDescriptorForType() {
            return UpMsg.internal_static_message_UpDrawText_descriptor;
        }

        @Override
        public UpDrawText getDefaultInstanceForType() {
            return UpDrawText.getDefaultInstance();
        }

        @Override
        public UpDrawText build() {
            // isInitialized always returns true here, so this never throws and behaves like
            // buildPartial.
            UpDrawText result = buildPartial();
            if (!result.isInitialized()) {
                throw newUninitializedMessageException(result);
            }
            return result;
        }

        @Override
        public UpDrawText buildPartial() {
            // Values are copied by reference. Strings, ByteStrings and built nested messages are
            // immutable, so setting new values on the builder afterwards does not affect result.
            UpDrawText result = new UpDrawText(this);
            result.sessionId_ = sessionId_;
            result.forward_ = forward_;
            result.widgetId_ = widgetId_;
            if (startPointBuilder_ == null) {
                result.startPoint_ = startPoint_;
            } else {
                // An active field builder is turned into an immutable Point at this moment, so
                // result holds a value fixed at build time.
                result.startPoint_ = startPointBuilder_.build();
            }
            if (sizeBuilder_ == null) {
                result.size_ = size_;
            } else {
                result.size_ = sizeBuilder_.build();
            }
            result.text_ = text_;
            result.fontSizeType_ = fontSizeType_;
            // Lets the library record that the builder's state has been handed out, which affects
            // whether a later change notifies a parent.
            onBuilt();
            return result;
        }

        @Override
        public Builder clone() {
            return super.clone();
        }

        /**
         * This override and its neighbours only narrow the return type to Builder for chaining;
         * the reflective work stays in the superclass.
         */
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
            // The same concrete type takes the field-by-field path below. Any other message goes
            // through reflective merging in the superclass.
            if (other instanceof UpDrawText) {
                return mergeFrom((UpDrawText) other);
            } else {
                super.mergeFrom(other);
                return this;
            }
        }

        public Builder mergeFrom(UpDrawText other) {
            // Merging the default instance changes nothing, so the method returns early.
            if (other == UpDrawText.getDefaultInstance()) {
                return this;
            }
            // An empty string in other counts as unset, so it never overwrites a value here. For
            // example, a sessionId of "a" here merged with "" stays "a", while "b" replaces it.
            if (!other.getSessionId().isEmpty()) {
                // Copies the raw field, so whichever String or ByteString form other holds is
                // reused without converting.
                sessionId_ = other.sessionId_;
                onChanged();
            }
            if (!other.getForward().isEmpty()) {
                forward_ = other.forward_;
                onChanged();
            }
            if (!other.getWidgetId().isEmpty()) {
                widgetId_ = other.widgetId_;
                onChanged();
            }
            // Nested messages are merged recursively rather than replaced.
            if (other.hasStartPoint()) {
                mergeStartPoint(other.getStartPoint());
            }
            if (other.hasSize()) {
                mergeSize(other.getSize());
            }
            if (!other.getText().isEmpty()) {
                text_ = other.text_;
                onChanged();
            }
            // Only a non-zero enum number overwrites, so other's 0 leaves this builder's value
            // alone.
            if (other.fontSizeType_ != 0) {
                setFontSizeTypeValue(other.getFontSizeTypeValue());
            }
            // Unknown fields from both sides are combined rather than replaced.
            this.mergeUnknownFields(other.unknownFields);
            onChanged();
            return this;
        }

        @Override
        public final boolean isInitialized() {
            // No field is required, so the builder is always complete.
            return true;
        }

        @Override
        public Builder mergeFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            UpDrawText parsedMessage = null;
            try {
                // parsePartialFrom fills a separate message through the stream constructor, which
                // is then merged, so fields already in this builder are combined with the input
                // rather than discarded.
                parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
                // On failure the partly parsed message is recovered so the finally block can still
                // merge it. The caller receives the underlying IOException if one caused the
                // failure.
                parsedMessage = (UpDrawText) e.getUnfinishedMessage();
                throw e.unwrapIOException();
            } finally {
                // Merges on success and on failure alike. Any exception propagates only after the
                // merge.
                if (parsedMessage != null) {
                    mergeFrom(parsedMessage);
                }
            }
            return this;
        }

        /**
         * Starts as the empty string. Like the message's field, it may hold either a String or a
         * ByteString.
         */
        private Object sessionId_ = "";

        /**
         * <code>string sessionId = 1;</code>
         *
         * @return The sessionId.
         */
        public String getSessionId() {
            Object ref = sessionId_;
            // The test is the inverse of the message getter's, with the same effect: bytes are
            // decoded once and the String is cached.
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
         *
         * @return The bytes for sessionId.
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
         *
         * @param value The sessionId to set.
         * @return This builder for chaining.
         */
        public Builder setSessionId(
                String value) {
            // Null is rejected up front; clearSessionId is the way back to empty.
            if (value == null) {
                throw new NullPointerException();
            }

            sessionId_ = value;
            onChanged();
            return this;
        }

        /**
         * <code>string sessionId = 1;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearSessionId() {

            // Resets to the default instance's value, which is the empty string set by the
            // no-argument constructor.
            sessionId_ = getDefaultInstance().getSessionId();
            onChanged();
            return this;
        }

        /**
         * <code>string sessionId = 1;</code>
         *
         * @param value The bytes for sessionId to set.
         * @return This builder for chaining.
         */
        public Builder setSessionIdBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            // Rejects bytes that are not valid UTF-8 with an IllegalArgumentException before
            // storing them, so getSessionId can always decode the field.
            checkByteStringIsUtf8(value);

            sessionId_ = value;
            onChanged();
            return this;
        }

        /**
         * Holds a String or a ByteString with the same lazy caching as sessionId_.
         */
        private Object forward_ = "";

        /**
         * <code>string forward = 3;</code>
         *
         * @return The forward.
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
         *
         * @return The bytes for forward.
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
         *
         * @param value The forward to set.
         * @return This builder for chaining.
         */
        public Builder setForward(
                String value) {
            // Null is rejected; clearForward resets to empty.
            if (value == null) {
                throw new NullPointerException();
            }

            forward_ = value;
            onChanged();
            return this;
        }

        /**
         * <code>string forward = 3;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearForward() {

            forward_ = getDefaultInstance().getForward();
            onChanged();
            return this;
        }

        /**
         * <code>string forward = 3;</code>
         *
         * @param value The bytes for forward to set.
         * @return This builder for chaining.
         */
        public Builder setForwardBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            // Rejects bytes that are not valid UTF-8 before storing them, as setSessionIdBytes
            // does.
            checkByteStringIsUtf8(value);

            forward_ = value;
            onChanged();
            return this;
        }

        /**
         * Holds a String or a ByteString with the same lazy caching as sessionId_.
         */
        private Object widgetId_ = "";

        /**
         * <pre>
         * 画板Widget ID
         * </pre>
         *
         * <code>string widgetId = 11;</code>
         *
         * @return The widgetId.
         */
        public String getWidgetId() {
            Object ref = widgetId_;
            if (!(ref instanceof String)) {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                widgetId_ = s;
                return s;
            } else {
                return (String) ref;
            }
        }

        /**
         * <pre>
         * 画板Widget ID
         * </pre>
         *
         * <code>string widgetId = 11;</code>
         *
         * @return The bytes for widgetId.
         */
        public ByteString
        getWidgetIdBytes() {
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
         * <pre>
         * 画板Widget ID
         * </pre>
         *
         * <code>string widgetId = 11;</code>
         *
         * @param value The widgetId to set.
         * @return This builder for chaining.
         */
        public Builder setWidgetId(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }

            widgetId_ = value;
            onChanged();
            return this;
        }

        /**
         * <pre>
         * 画板Widget ID
         * </pre>
         *
         * <code>string widgetId = 11;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearWidgetId() {

            widgetId_ = getDefaultInstance().getWidgetId();
            onChanged();
            return this;
        }

        /**
         * <pre>
         * 画板Widget ID
         * </pre>
         *
         * <code>string widgetId = 11;</code>
         *
         * @param value The bytes for widgetId to set.
         * @return This builder for chaining.
         */
        public Builder setWidgetIdBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            // Rejects bytes that are not valid UTF-8 before storing them.
            checkByteStringIsUtf8(value);

            widgetId_ = value;
            onChanged();
            return this;
        }

        /**
         * Only one of these two holds the value at any time: startPoint_ while no field builder
         * exists, and startPointBuilder_ once getStartPointFieldBuilder has created it and nulled
         * startPoint_.
         */
        private Point startPoint_;
        private SingleFieldBuilderV3<
                Point, Point.Builder, PointOrBuilder> startPointBuilder_;

        /**
         * <pre>
         * 起始点坐标
         * </pre>
         *
         * <code>.message.Point startPoint = 12;</code>
         *
         * @return Whether the startPoint field is set.
         */
        public boolean hasStartPoint() {
            // True if either holder is non-null, so creating the field builder alone makes the
            // field present.
            return startPointBuilder_ != null || startPoint_ != null;
        }

        /**
         * <pre>
         * 起始点坐标
         * </pre>
         *
         * <code>.message.Point startPoint = 12;</code>
         *
         * @return The startPoint.
         */
        public Point getStartPoint() {
            if (startPointBuilder_ == null) {
                return startPoint_ == null ? Point.getDefaultInstance() : startPoint_;
            } else {
                // getMessage on the field builder reflects any edits made through
                // getStartPointBuilder.
                return startPointBuilder_.getMessage();
            }
        }

        /**
         * <pre>
         * 起始点坐标
         * </pre>
         *
         * <code>.message.Point startPoint = 12;</code>
         */
        public Builder setStartPoint(Point value) {
            // Null is checked here only on the plain-field path; the other path passes the value
            // to the field builder.
            if (startPointBuilder_ == null) {
                if (value == null) {
                    throw new NullPointerException();
                }
                startPoint_ = value;
                onChanged();
            } else {
                startPointBuilder_.setMessage(value);
            }

            return this;
        }

        /**
         * <pre>
         * 起始点坐标
         * </pre>
         *
         * <code>.message.Point startPoint = 12;</code>
         */
        public Builder setStartPoint(
                Point.Builder builderForValue) {
            if (startPointBuilder_ == null) {
                // The argument builder is built immediately, so later edits to it do not reach
                // this builder.
                startPoint_ = builderForValue.build();
                onChanged();
            } else {
                startPointBuilder_.setMessage(builderForValue.build());
            }

            return this;
        }

        /**
         * <pre>
         * 起始点坐标
         * </pre>
         *
         * <code>.message.Point startPoint = 12;</code>
         */
        public Builder mergeStartPoint(Point value) {
            if (startPointBuilder_ == null) {
                if (startPoint_ != null) {
                    // When a value is already present, value's set fields override it and its
                    // unset fields keep the existing ones. When none is present, value is adopted
                    // as it is.
                    startPoint_ =
                            Point.newBuilder(startPoint_).mergeFrom(value).buildPartial();
                } else {
                    startPoint_ = value;
                }
                onChanged();
            } else {
                startPointBuilder_.mergeFrom(value);
            }

            return this;
        }

        /**
         * <pre>
         * 起始点坐标
         * </pre>
         *
         * <code>.message.Point startPoint = 12;</code>
         */
        public Builder clearStartPoint() {
            if (startPointBuilder_ == null) {
                startPoint_ = null;
                onChanged();
            } else {
                // Dropping the field builder detaches any child builder handed out earlier, so
                // edits made through it no longer reach this message.
                startPoint_ = null;
                startPointBuilder_ = null;
            }

            return this;
        }

        /**
         * <pre>
         * 起始点坐标
         * </pre>
         *
         * <code>.message.Point startPoint = 12;</code>
         */
        public Point.Builder getStartPointBuilder() {

            // Marks this builder as changed before handing out the child builder, since the caller
            // edits through it. From then on hasStartPoint returns true.
            onChanged();
            return getStartPointFieldBuilder().getBuilder();
        }

        /**
         * <pre>
         * 起始点坐标
         * </pre>
         *
         * <code>.message.Point startPoint = 12;</code>
         */
        public PointOrBuilder getStartPointOrBuilder() {
            // Returns the field builder's live view if one exists, otherwise the stored Point or
            // its default.
            if (startPointBuilder_ != null) {
                return startPointBuilder_.getMessageOrBuilder();
            } else {
                return startPoint_ == null ?
                        Point.getDefaultInstance() : startPoint_;
            }
        }

        /**
         * <pre>
         * 起始点坐标
         * </pre>
         *
         * <code>.message.Point startPoint = 12;</code>
         */
        private SingleFieldBuilderV3<
                Point, Point.Builder, PointOrBuilder>
        getStartPointFieldBuilder() {
            // Created on first need and seeded with the current value. This builder becomes its
            // parent so that child edits propagate upward, and startPoint_ is nulled so only one
            // holder carries the value.
            if (startPointBuilder_ == null) {
                startPointBuilder_ = new SingleFieldBuilderV3<
                        Point, Point.Builder, PointOrBuilder>(
                        getStartPoint(),
                        getParentForChildren(),
                        isClean());
                startPoint_ = null;
            }
            return startPointBuilder_;
        }

        /**
         * Uses the same two-holder scheme as startPoint_: a plain Size until sizeBuilder_ is
         * created, then only the field builder.
         */
        private Size size_;
        private SingleFieldBuilderV3<
                Size, Size.Builder, SizeOrBuilder> sizeBuilder_;

        /**
         * <pre>
         * 文字尺寸
         * </pre>
         *
         * <code>.message.Size size = 13;</code>
         *
         * @return Whether the size field is set.
         */
        public boolean hasSize() {
            // True once either holder is non-null, including right after getSizeBuilder.
            return sizeBuilder_ != null || size_ != null;
        }

        /**
         * <pre>
         * 文字尺寸
         * </pre>
         *
         * <code>.message.Size size = 13;</code>
         *
         * @return The size.
         */
        public Size getSize() {
            if (sizeBuilder_ == null) {
                return size_ == null ? Size.getDefaultInstance() : size_;
            } else {
                return sizeBuilder_.getMessage();
            }
        }

        /**
         * <pre>
         * 文字尺寸
         * </pre>
         *
         * <code>.message.Size size = 13;</code>
         */
        public Builder setSize(Size value) {
            if (sizeBuilder_ == null) {
                // Null is checked only while no field builder exists.
                if (value == null) {
                    throw new NullPointerException();
                }
                size_ = value;
                onChanged();
            } else {
                sizeBuilder_.setMessage(value);
            }

            return this;
        }

        /**
         * <pre>
         * 文字尺寸
         * </pre>
         *
         * <code>.message.Size size = 13;</code>
         */
        public Builder setSize(
                Size.Builder builderForValue) {
            if (sizeBuilder_ == null) {
                size_ = builderForValue.build();
                onChanged();
            } else {
                sizeBuilder_.setMessage(builderForValue.build());
            }

            return this;
        }

        /**
         * <pre>
         * 文字尺寸
         * </pre>
         *
         * <code>.message.Size size = 13;</code>
         */
        public Builder mergeSize(Size value) {
            if (sizeBuilder_ == null) {
                if (size_ != null) {
                    // With an existing Size, value's set fields override it; otherwise value is
                    // taken as it is.
                    size_ =
                            Size.newBuilder(size_).mergeFrom(value).buildPartial();
                } else {
                    size_ = value;
                }
                onChanged();
            } else {
                sizeBuilder_.mergeFrom(value);
            }

            return this;
        }

        /**
         * <pre>
         * 文字尺寸
         * </pre>
         *
         * <code>.message.Size size = 13;</code>
         */
        public Builder clearSize() {
            if (sizeBuilder_ == null) {
                size_ = null;
                onChanged();
            } else {
                size_ = null;
                // Detaches any child builder handed out earlier.
                sizeBuilder_ = null;
            }

            return this;
        }

        /**
         * <pre>
         * 文字尺寸
         * </pre>
         *
         * <code>.message.Size size = 13;</code>
         */
        public Size.Builder getSizeBuilder() {

            // Marks this builder as changed and makes size present, even if the returned builder
            // is never edited.
            onChanged();
            return getSizeFieldBuilder().getBuilder();
        }

        /**
         * <pre>
         * 文字尺寸
         * </pre>
         *
         * <code>.message.Size size = 13;</code>
         */
        public SizeOrBuilder getSizeOrBuilder() {
            if (sizeBuilder_ != null) {
                return sizeBuilder_.getMessageOrBuilder();
            } else {
                return size_ == null ?
                        Size.getDefaultInstance() : size_;
            }
        }

        /**
         * <pre>
         * 文字尺寸
         * </pre>
         *
         * <code>.message.Size size = 13;</code>
         */
        private SingleFieldBuilderV3<
                Size, Size.Builder, SizeOrBuilder>
        getSizeFieldBuilder() {
            // Seeds the new field builder with the current Size and nulls size_ so only one holder
            // remains.
            if (sizeBuilder_ == null) {
                sizeBuilder_ = new SingleFieldBuilderV3<
                        Size, Size.Builder, SizeOrBuilder>(
                        getSize(),
                        getParentForChildren(),
                        isClean());
                size_ = null;
            }
            return sizeBuilder_;
        }

        /**
         * Holds a String or a ByteString with the same lazy caching as sessionId_.
         */
        private Object text_ = "";

        /**
         * <pre>
         * 文字
         * </pre>
         *
         * <code>string text = 14;</code>
         *
         * @return The text.
         */
        public String getText() {
            Object ref = text_;
            if (!(ref instanceof String)) {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                text_ = s;
                return s;
            } else {
                return (String) ref;
            }
        }

        /**
         * <pre>
         * 文字
         * </pre>
         *
         * <code>string text = 14;</code>
         *
         * @return The bytes for text.
         */
        public ByteString
        getTextBytes() {
            Object ref = text_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                text_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * <pre>
         * 文字
         * </pre>
         *
         * <code>string text = 14;</code>
         *
         * @param value The text to set.
         * @return This builder for chaining.
         */
        public Builder setText(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }

            text_ = value;
            onChanged();
            return this;
        }

        /**
         * <pre>
         * 文字
         * </pre>
         *
         * <code>string text = 14;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearText() {

            text_ = getDefaultInstance().getText();
            onChanged();
            return this;
        }

        /**
         * <pre>
         * 文字
         * </pre>
         *
         * <code>string text = 14;</code>
         *
         * @param value The bytes for text to set.
         * @return This builder for chaining.
         */
        public Builder setTextBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            // Rejects bytes that are not valid UTF-8 before storing them.
            checkByteStringIsUtf8(value);

            text_ = value;
            onChanged();
            return this;
        }

        /**
         * Raw enum number, which is 0 after construction or clear.
         */
        private int fontSizeType_ = 0;

        /**
         * <code>.message.FontSizeType fontSizeType = 15;</code>
         *
         * @return The enum numeric value on the wire for fontSizeType.
         */
        @Override
        public int getFontSizeTypeValue() {
            return fontSizeType_;
        }

        /**
         * <code>.message.FontSizeType fontSizeType = 15;</code>
         *
         * @param value The enum numeric value on the wire for fontSizeType to set.
         * @return This builder for chaining.
         */
        public Builder setFontSizeTypeValue(int value) {
            // Any int is accepted without checking it against FontSizeType. A number with no
            // constant later reads back as UNRECOGNIZED.
            fontSizeType_ = value;
            onChanged();
            return this;
        }

        /**
         * <code>.message.FontSizeType fontSizeType = 15;</code>
         *
         * @return The fontSizeType.
         */
        @Override
        public FontSizeType getFontSizeType() {
            @SuppressWarnings("deprecation")
            FontSizeType result = FontSizeType.valueOf(fontSizeType_);
            // A number with no constant reads as UNRECOGNIZED, while getFontSizeTypeValue still
            // returns the raw number.
            return result == null ? FontSizeType.UNRECOGNIZED : result;
        }

        /**
         * <code>.message.FontSizeType fontSizeType = 15;</code>
         *
         * @param value The fontSizeType to set.
         * @return This builder for chaining.
         */
        public Builder setFontSizeType(FontSizeType value) {
            if (value == null) {
                throw new NullPointerException();
            }

            // Stores the constant's wire number rather than the constant itself.
            fontSizeType_ = value.getNumber();
            onChanged();
            return this;
        }

        /**
         * <code>.message.FontSizeType fontSizeType = 15;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearFontSizeType() {

            // Resets to 0, the same value clear uses. mergeFrom then treats it as unset.
            fontSizeType_ = 0;
            onChanged();
            return this;
        }

        @Override
        public final Builder setUnknownFields(
                final UnknownFieldSet unknownFields) {
            // Both unknown-field overrides only narrow the return type; the work is done in the
            // superclass.
            return super.setUnknownFields(unknownFields);
        }

        @Override
        public final Builder mergeUnknownFields(
                final UnknownFieldSet unknownFields) {
            return super.mergeUnknownFields(unknownFields);
        }


        // @@protoc_insertion_point(builder_scope:com.galtabex.live.model.proto.message.UpDrawText)
    }

    // @@protoc_insertion_point(class_scope:com.galtabex.live.model.proto.message.UpDrawText)
    private static final UpDrawText DEFAULT_INSTANCE;

    static {
        // Built once at class load. getDefaultInstance shares it, and toBuilder and mergeFrom
        // compare against it by identity.
        DEFAULT_INSTANCE = new UpDrawText();
    }

    public static UpDrawText getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static final Parser<UpDrawText>
            PARSER = new AbstractParser<UpDrawText>() {
        @Override
        public UpDrawText parsePartialFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            // Each call constructs a new message from the stream. The constructor attaches the
            // partial message to any parse exception it throws.
            return new UpDrawText(input, extensionRegistry);
        }
    };

    public static Parser<UpDrawText> parser() {
        // Returns the shared stateless parser that every static parse method also uses.
        return PARSER;
    }

    @Override
    public Parser<UpDrawText> getParserForType() {
        return PARSER;
    }

    @Override
    public UpDrawText getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

}

/*
 * Defines an immutable protocol-buffer message carrying a widget id, a start point, a text string,
 * a boolean flag, a font-size enum number and a normal size, plus a mutable Builder for assembling
 * one. Incoming bytes go through PARSER into the private parsing constructor, which fills the
 * fields by tag and keeps unrecognised tags in unknownFields. Outgoing data goes through writeTo
 * and getSerializedSize, which must skip and include exactly the same fields. The two strings are
 * cached lazily as either a String or UTF-8 bytes. Serialized size and hash code are memoized
 * because the message never changes after it is built.
 */
package com.galtabex.live.model.proto.message;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.SingleFieldBuilderV3;
import com.google.protobuf.UnknownFieldSet;

import java.nio.ByteBuffer;

/**
 * Protobuf type {@code com.galtabex.live.model.proto.message.DownDrawText}
 */
public  final class DownDrawText extends
    GeneratedMessageV3 implements
    DownDrawTextOrBuilder {
    private static final long serialVersionUID = 0L;
    // Use DownDrawText.newBuilder() to construct.
    private DownDrawText(GeneratedMessageV3.Builder<?> builder) {
        super(builder);
    }

    /**
     * Starts every field at its zero value: empty strings, number 0 for the enum, and no start
     * point or normal size, which stay null until set.
     */
    private DownDrawText() {
        widgetId_ = "";
        text_ = "";
        fontSizeType_ = 0;
    }

    @Override
    protected Object newInstance(
        UnusedPrivateParameter unused) {
        // Gives the runtime a blank instance to fill. It is built through the no-argument
        // constructor, so every field starts at its zero value.
        return new DownDrawText();
    }

    @Override
    public final UnknownFieldSet
    getUnknownFields() {
        return this.unknownFields;
    }

    private DownDrawText(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
        // Chaining to the no-argument constructor first means any field whose tag never appears in
        // the input keeps its zero value.
        this();
        // A null registry is rejected before any bytes are read.
        if (extensionRegistry == null) {
            throw new NullPointerException();
        }
        com.google.protobuf.UnknownFieldSet.Builder unknownFields =
            com.google.protobuf.UnknownFieldSet.newBuilder();
        try {
            boolean done = false;
            while (!done) {
                // readTag returns 0 once the input is exhausted, which is what the case 0 branch
                // relies on to end the loop.
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        done = true;
                        break;
                    default: {
                        // Tags this message does not know are copied into unknownFields, so they
                        // survive a parse and re-serialize round trip. A false return, such as at
                        // an end-group tag, also stops the loop.
                        if (!parseUnknownField(input, unknownFields,
                            extensionRegistry, tag)) {
                            done = true;
                        }
                        break;
                    }
                    // A tag is the field number shifted left three bits, plus the wire type: (11
                    // << 3) | 2 = 90, meaning field 11, length-delimited. readStringRequireUtf8
                    // fails the parse on invalid UTF-8.
                    case 90: {
                        java.lang.String s = input.readStringRequireUtf8();

                        widgetId_ = s;
                        break;
                    }
                    // (12 << 3) | 2 = 98. If the start point appears more than once in the input,
                    // the later occurrence is merged into the earlier one rather than replacing
                    // it, so fields set only in the first copy are kept.
                    case 98: {
                        Point.Builder subBuilder = null;
                        if (startPoint_ != null) {
                            subBuilder = startPoint_.toBuilder();
                        }
                        startPoint_ = input.readMessage(Point.parser(), extensionRegistry);
                        if (subBuilder != null) {
                            subBuilder.mergeFrom(startPoint_);
                            startPoint_ = subBuilder.buildPartial();
                        }

                        break;
                    }
                    // (14 << 3) | 2 = 114, the text field.
                    case 114: {
                        java.lang.String s = input.readStringRequireUtf8();

                        text_ = s;
                        break;
                    }
                    // (16 << 3) | 0 = 128, a varint holding the boolean flag.
                    case 128: {

                        publisherHandle_ = input.readBool();
                        break;
                    }
                    // (17 << 3) | 0 = 136. The raw enum number is stored without checking it
                    // against FontSizeType, so numbers this code does not know are preserved and
                    // later reported as UNRECOGNIZED.
                    case 136: {
                        int rawValue = input.readEnum();

                        fontSizeType_ = rawValue;
                        break;
                    }
                    // (18 << 3) | 2 = 146. As with the start point, repeated occurrences are
                    // merged field by field.
                    case 146: {
                        Size.Builder subBuilder = null;
                        if (normalSize_ != null) {
                            subBuilder = normalSize_.toBuilder();
                        }
                        normalSize_ = input.readMessage(Size.parser(), extensionRegistry);
                        if (subBuilder != null) {
                            subBuilder.mergeFrom(normalSize_);
                            normalSize_ = subBuilder.buildPartial();
                        }

                        break;
                    }
                }
            }
        } catch (com.google.protobuf.InvalidProtocolBufferException e) {
            // Attaches the partly filled message to the exception, so a caller can recover
            // whatever was read before the failure.
            throw e.setUnfinishedMessage(this);
        } catch (java.io.IOException e) {
            // Plain I/O failures are wrapped so the parser only ever throws
            // InvalidProtocolBufferException, again with the partial message attached.
            throw new com.google.protobuf.InvalidProtocolBufferException(
                e).setUnfinishedMessage(this);
        } finally {
            // Runs even when parsing fails, so the partial message still has a usable
            // unknownFields set.
            this.unknownFields = unknownFields.build();
            makeExtensionsImmutable();
        }
    }

    public static final com.google.protobuf.Descriptors.Descriptor
    getDescriptor() {
        return DownMsg.internal_static_message_DownDrawText_descriptor;
    }

    @Override
    protected FieldAccessorTable
    internalGetFieldAccessorTable() {
        return DownMsg.internal_static_message_DownDrawText_fieldAccessorTable
            .ensureFieldAccessorsInitialized(
                DownDrawText.class, DownDrawText.Builder.class);
    }

    public static final int WIDGETID_FIELD_NUMBER = 11;
    /**
     * Holds either a String or a UTF-8 ByteString, depending on which accessor ran last. It is
     * volatile so that the cached form written by one thread is seen by others. The value is the
     * same either way.
     */
    private volatile Object widgetId_;
    /**
     * <pre>
     * 画板ID
     * </pre>
     *
     * <code>string widgetId = 11;</code>
     */
    @Override
    public String getWidgetId() {
        // Converts stored bytes to a String on first use and caches the String in the field, so
        // repeated calls decode only once.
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
     * 画板ID
     * </pre>
     *
     * <code>string widgetId = 11;</code>
     */
    @Override
    public ByteString
    getWidgetIdBytes() {
        // The reverse of getWidgetId: encodes a cached String to UTF-8 once and keeps the bytes.
        // writeTo and getSerializedSize call this to test for emptiness.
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
    private Point startPoint_;
    /**
     * <pre>
     * 开始位置
     * </pre>
     *
     * <code>.message.Point startPoint = 12;</code>
     */
    @Override
    public boolean hasStartPoint() {
        // Presence is tracked only by null-ness. A start point explicitly set to an all-default
        // Point still counts as present.
        return startPoint_ != null;
    }
    /**
     * <pre>
     * 开始位置
     * </pre>
     *
     * <code>.message.Point startPoint = 12;</code>
     */
    @Override
    public Point getStartPoint() {
        // Never returns null. An absent start point reads as Point's default instance, so callers
        // must use hasStartPoint to tell absent from default.
        return startPoint_ == null ? Point.getDefaultInstance() : startPoint_;
    }
    /**
     * <pre>
     * 开始位置
     * </pre>
     *
     * <code>.message.Point startPoint = 12;</code>
     */
    @Override
    public PointOrBuilder getStartPointOrBuilder() {
        // An immutable message serves as its own read view, so this simply returns the message.
        return getStartPoint();
    }

    public static final int NORMALSIZE_FIELD_NUMBER = 18;
    private Size normalSize_;
    /**
     * <code>.message.Size normalSize = 18;</code>
     */
    @Override
    public boolean hasNormalSize() {
        // Presence works the same way as for the start point: non-null means present, even if
        // every field of the Size is at its default.
        return normalSize_ != null;
    }
    /**
     * <code>.message.Size normalSize = 18;</code>
     */
    @Override
    public Size getNormalSize() {
        return normalSize_ == null ? Size.getDefaultInstance() : normalSize_;
    }
    /**
     * <code>.message.Size normalSize = 18;</code>
     */
    @Override
    public SizeOrBuilder getNormalSizeOrBuilder() {
        return getNormalSize();
    }

    public static final int TEXT_FIELD_NUMBER = 14;
    /**
     * Uses the same String-or-ByteString lazy caching as widgetId_.
     */
    private volatile Object text_;
    /**
     * <pre>
     * 文本内容
     * </pre>
     *
     * <code>string text = 14;</code>
     */
    @Override
    public String getText() {
        // Decodes and caches the String form on first call, exactly as getWidgetId does.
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
     * 文本内容
     * </pre>
     *
     * <code>string text = 14;</code>
     */
    @Override
    public ByteString
    getTextBytes() {
        // Encodes and caches the UTF-8 bytes, used by the serializers to test for emptiness.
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

    public static final int PUBLISHERHANDLE_FIELD_NUMBER = 16;
    private boolean publisherHandle_;
    /**
     * <code>bool publisherHandle = 16;</code>
     */
    @Override
    public boolean getPublisherHandle() {
        return publisherHandle_;
    }

    public static final int FONTSIZETYPE_FIELD_NUMBER = 17;
    /**
     * Stores the raw enum number rather than a FontSizeType, so values outside the known constants
     * can be carried unchanged.
     */
    private int fontSizeType_;
    /**
     * <pre>
     * 字体类型
     * </pre>
     *
     * <code>.message.FontSizeType fontSizeType = 17;</code>
     */
    @Override
    public int getFontSizeTypeValue() {
        // Returns the stored number even when it matches no FontSizeType constant.
        return fontSizeType_;
    }
    /**
     * <pre>
     * 字体类型
     * </pre>
     *
     * <code>.message.FontSizeType fontSizeType = 17;</code>
     */
    @Override
    public FontSizeType getFontSizeType() {
        // valueOf returns null for numbers with no matching constant. Those are mapped to
        // UNRECOGNIZED, so this getter never returns null.
        FontSizeType result = FontSizeType.valueOf(fontSizeType_);
        return result == null ? FontSizeType.UNRECOGNIZED : result;
    }

    /**
     * Three states: -1 not yet computed, 1 initialized, 0 not initialized.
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

        // No field is required, so the first check records 1 and every later call returns true.
        // Nothing here ever stores 0.
        memoizedIsInitialized = 1;
        return true;
    }

    @Override
    public void writeTo(CodedOutputStream output)
        throws java.io.IOException {
        // Fields are written in ascending field-number order (11, 12, 14, 16, 17, 18), not
        // declaration order. Empty strings, false, absent messages and the skipped enum value are
        // not written at all.
        if (!getWidgetIdBytes().isEmpty()) {
            // Passes the cached object itself, which may be a String or a ByteString; writeString
            // accepts either form.
            GeneratedMessageV3.writeString(output, 11, widgetId_);
        }
        if (startPoint_ != null) {
            output.writeMessage(12, getStartPoint());
        }
        if (!getTextBytes().isEmpty()) {
            GeneratedMessageV3.writeString(output, 14, text_);
        }
        if (publisherHandle_ != false) {
            output.writeBool(16, publisherHandle_);
        }
        // The enum is skipped when its number equals FontSizeType.Middle's. Any other number,
        // including ones with no matching constant, is written.
        if (fontSizeType_ != FontSizeType.Middle.getNumber()) {
            output.writeEnum(17, fontSizeType_);
        }
        if (normalSize_ != null) {
            output.writeMessage(18, getNormalSize());
        }
        // Unknown fields captured during parsing are written after the known fields, so they
        // round-trip.
        unknownFields.writeTo(output);
    }

    @Override
    public int getSerializedSize() {
        // -1 means not yet computed. After the first call the stored total is returned directly,
        // which holds because the field values never change after construction.
        int size = memoizedSize;
        if (size != -1) {
            return size;
        }

        size = 0;
        // Each condition here must mirror the one in writeTo; if they differ, length prefixes
        // computed from this size will not match the bytes actually written.
        if (!getWidgetIdBytes().isEmpty()) {
            size += GeneratedMessageV3.computeStringSize(11, widgetId_);
        }
        if (startPoint_ != null) {
            size += CodedOutputStream
                .computeMessageSize(12, getStartPoint());
        }
        if (!getTextBytes().isEmpty()) {
            size += GeneratedMessageV3.computeStringSize(14, text_);
        }
        if (publisherHandle_ != false) {
            size += CodedOutputStream
                .computeBoolSize(16, publisherHandle_);
        }
        // Uses the same Middle comparison as writeTo, so a skipped enum adds no bytes.
        if (fontSizeType_ != FontSizeType.Middle.getNumber()) {
            size += CodedOutputStream
                .computeEnumSize(17, fontSizeType_);
        }
        if (normalSize_ != null) {
            size += CodedOutputStream
                .computeMessageSize(18, getNormalSize());
        }
        // Unknown fields count toward the size because writeTo emits them too.
        size += unknownFields.getSerializedSize();
        memoizedSize = size;
        return size;
    }

    @Override
    public boolean equals(final Object obj) {
        // An identical reference is equal without comparing any fields.
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof DownDrawText)) {
            // Objects of other types are handed to the superclass comparison instead of being
            // rejected outright.
            return super.equals(obj);
        }
        DownDrawText other = (DownDrawText) obj;

        if (!getWidgetId()
            .equals(other.getWidgetId())) return false;
        // Presence is compared before content, so an absent start point does not equal one
        // explicitly set to Point's default instance.
        if (hasStartPoint() != other.hasStartPoint()) return false;
        if (hasStartPoint()) {
            if (!getStartPoint()
                .equals(other.getStartPoint())) return false;
        }
        if (hasNormalSize() != other.hasNormalSize()) return false;
        if (hasNormalSize()) {
            if (!getNormalSize()
                .equals(other.getNormalSize())) return false;
        }
        if (!getText()
            .equals(other.getText())) return false;
        if (getPublisherHandle()
            != other.getPublisherHandle()) return false;
        // Raw numbers are compared, so two different unrecognised enum numbers make the messages
        // unequal even though both read back as UNRECOGNIZED.
        if (fontSizeType_ != other.fontSizeType_) return false;
        // Unknown fields take part in equality, so two messages parsed from inputs differing only
        // in unknown tags are not equal.
        if (!unknownFields.equals(other.unknownFields)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // 0 marks the hash as not computed. A hash that really comes out as 0 is simply recomputed
        // on each call, with the same result.
        if (memoizedHashCode != 0) {
            return memoizedHashCode;
        }
        // Each present field mixes in its field number and then its value hash, so equal values in
        // different fields give different results. Sub-messages are included only when present,
        // matching the presence checks in equals.
        int hash = 41;
        hash = (19 * hash) + getDescriptor().hashCode();
        hash = (37 * hash) + WIDGETID_FIELD_NUMBER;
        hash = (53 * hash) + getWidgetId().hashCode();
        if (hasStartPoint()) {
            hash = (37 * hash) + STARTPOINT_FIELD_NUMBER;
            hash = (53 * hash) + getStartPoint().hashCode();
        }
        if (hasNormalSize()) {
            hash = (37 * hash) + NORMALSIZE_FIELD_NUMBER;
            hash = (53 * hash) + getNormalSize().hashCode();
        }
        hash = (37 * hash) + TEXT_FIELD_NUMBER;
        hash = (53 * hash) + getText().hashCode();
        hash = (37 * hash) + PUBLISHERHANDLE_FIELD_NUMBER;
        hash = (53 * hash) + Internal.hashBoolean(
            getPublisherHandle());
        hash = (37 * hash) + FONTSIZETYPE_FIELD_NUMBER;
        // The raw enum number is hashed directly, consistent with equals comparing raw numbers.
        hash = (53 * hash) + fontSizeType_;
        hash = (29 * hash) + unknownFields.hashCode();
        memoizedHashCode = hash;
        return hash;
    }

    /**
     * All byte-array, ByteBuffer and ByteString overloads delegate to PARSER and report malformed
     * input as InvalidProtocolBufferException.
     */
    public static DownDrawText parseFrom(
        ByteBuffer data)
        throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }
    public static DownDrawText parseFrom(
        ByteBuffer data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }
    public static DownDrawText parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }
    public static DownDrawText parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }
    public static DownDrawText parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }
    public static DownDrawText parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }
    /**
     * The stream overloads go through parseWithIOException, so genuine I/O errors surface as
     * IOException rather than being wrapped.
     */
    public static DownDrawText parseFrom(java.io.InputStream input)
        throws java.io.IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, input);
    }
    public static DownDrawText parseFrom(
        java.io.InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
    }
    /**
     * Reads a varint length prefix and then exactly that many bytes, so several messages can be
     * read one after another from a single stream.
     */
    public static DownDrawText parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
        return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
    }
    public static DownDrawText parseDelimitedFrom(
        java.io.InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
        return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }
    public static DownDrawText parseFrom(
        CodedInputStream input)
        throws java.io.IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, input);
    }
    public static DownDrawText parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
    }

    @Override
    public Builder newBuilderForType() { return newBuilder(); }
    public static Builder newBuilder() {
        // Builders start from the default instance, so every field begins at its zero value.
        return DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(DownDrawText prototype) {
        // Copies the prototype's non-default fields into a fresh builder through mergeFrom.
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }
    @Override
    public Builder toBuilder() {
        // For the default instance there is nothing to copy, so the merge step is skipped.
        return this == DEFAULT_INSTANCE
            ? new Builder() : new Builder().mergeFrom(this);
    }

    @Override
    protected Builder newBuilderForType(
        BuilderParent parent) {
        // The parent is notified when this builder changes, which is how a nested builder marks
        // its enclosing builder as modified.
        Builder builder = new Builder(parent);
        return builder;
    }
    /**
     * Protobuf type {@code com.galtabex.live.model.proto.message.DownDrawText}
     */
    public static final class Builder extends
        GeneratedMessageV3.Builder<Builder> implements
        DownDrawTextOrBuilder {
        public static final com.google.protobuf.Descriptors.Descriptor
        getDescriptor() {
            return DownMsg.internal_static_message_DownDrawText_descriptor;
        }

        @Override
        protected FieldAccessorTable
        internalGetFieldAccessorTable() {
            return DownMsg.internal_static_message_DownDrawText_fieldAccessorTable
                .ensureFieldAccessorsInitialized(
                    DownDrawText.class, DownDrawText.Builder.class);
        }

        // Construct using DownDrawText.newBuilder()
        private Builder() {
            // Creates a builder with no parent; its changes notify nobody else.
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
            // super.clear resets the shared builder state before this message's own fields go back
            // to their zero values.
            super.clear();
            widgetId_ = "";

            if (startPointBuilder_ == null) {
                startPoint_ = null;
            } else {
                // When a nested builder exists it is dropped along with the value, so later reads
                // see no start point and a later get-builder call starts from the default Point.
                startPoint_ = null;
                startPointBuilder_ = null;
            }
            if (normalSizeBuilder_ == null) {
                normalSize_ = null;
            } else {
                normalSize_ = null;
                normalSizeBuilder_ = null;
            }
            text_ = "";

            publisherHandle_ = false;

            // Resets the enum to number 0, the same value the no-argument message constructor
            // uses.
            fontSizeType_ = 0;

            return this;
        }

        @Override
        public com.google.protobuf.Descriptors.Descriptor
        getDescriptorForType() {
            return DownMsg.internal_static_message_DownDrawText_descriptor;
        }

        @Override
        public DownDrawText getDefaultInstanceForType() {
            return DownDrawText.getDefaultInstance();
        }

        @Override
        public DownDrawText build() {
            // No field is required, so the initialization check passes in practice and build
            // returns the same result as buildPartial.
            DownDrawText result = buildPartial();
            if (!result.isInitialized()) {
                throw newUninitializedMessageException(result);
            }
            return result;
        }

        @Override
        public DownDrawText buildPartial() {
            // The new message gets the builder's parent-related state through the protected
            // constructor, then each field is copied by reference. String fields may be passed
            // across still in ByteString form.
            DownDrawText result = new DownDrawText(this);
            result.widgetId_ = widgetId_;
            if (startPointBuilder_ == null) {
                result.startPoint_ = startPoint_;
            } else {
                // When a nested builder is active, its current contents are built into an
                // immutable Point at this moment; later edits to that builder do not change this
                // result.
                result.startPoint_ = startPointBuilder_.build();
            }
            if (normalSizeBuilder_ == null) {
                result.normalSize_ = normalSize_;
            } else {
                result.normalSize_ = normalSizeBuilder_.build();
            }
            result.text_ = text_;
            result.publisherHandle_ = publisherHandle_;
            result.fontSizeType_ = fontSizeType_;
            // Marks the builder as built, so the parent machinery knows the current state has been
            // handed out.
            onBuilt();
            return result;
        }

        @Override
        public Builder clone() {
            return super.clone();
        }
        @Override
        public Builder setField(
            com.google.protobuf.Descriptors.FieldDescriptor field,
            Object value) {
            return super.setField(field, value);
        }
        @Override
        public Builder clearField(
            com.google.protobuf.Descriptors.FieldDescriptor field) {
            return super.clearField(field);
        }
        @Override
        public Builder clearOneof(
            com.google.protobuf.Descriptors.OneofDescriptor oneof) {
            return super.clearOneof(oneof);
        }
        @Override
        public Builder setRepeatedField(
            com.google.protobuf.Descriptors.FieldDescriptor field,
            int index, Object value) {
            return super.setRepeatedField(field, index, value);
        }
        @Override
        public Builder addRepeatedField(
            com.google.protobuf.Descriptors.FieldDescriptor field,
            Object value) {
            return super.addRepeatedField(field, value);
        }
        @Override
        public Builder mergeFrom(com.google.protobuf.Message other) {
            // Messages of this exact type take the field-aware merge below. Any other Message is
            // merged generically through descriptors.
            if (other instanceof DownDrawText) {
                return mergeFrom((DownDrawText)other);
            } else {
                super.mergeFrom(other);
                return this;
            }
        }

        public Builder mergeFrom(DownDrawText other) {
            // Merging the default instance changes nothing, so it returns at once without calling
            // onChanged.
            if (other == DownDrawText.getDefaultInstance()) return this;
            // Only non-empty strings overwrite. For example, merging {widgetId "w1"} into a
            // builder holding "w0" gives "w1", but merging {widgetId ""} leaves "w0" in place.
            if (!other.getWidgetId().isEmpty()) {
                widgetId_ = other.widgetId_;
                onChanged();
            }
            if (other.hasStartPoint()) {
                // Sub-messages are merged field by field rather than replaced, so fields set only
                // in this builder's start point survive the merge.
                mergeStartPoint(other.getStartPoint());
            }
            if (other.hasNormalSize()) {
                mergeNormalSize(other.getNormalSize());
            }
            if (!other.getText().isEmpty()) {
                text_ = other.text_;
                onChanged();
            }
            // A false flag cannot be told apart from an unset one, so only true is copied across.
            if (other.getPublisherHandle() != false) {
                setPublisherHandle(other.getPublisherHandle());
            }
            // Enum number 0 is treated as unset and never overwrites; any other number, known or
            // not, is copied.
            if (other.fontSizeType_ != 0) {
                setFontSizeTypeValue(other.getFontSizeTypeValue());
            }
            // Unknown fields from the other message are combined with this builder's own unknown
            // fields.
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
            com.google.protobuf.CodedInputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
            DownDrawText parsedMessage = null;
            try {
                // Parses a complete message from the stream and then merges it, rather than
                // writing into this builder field by field.
                parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
            } catch (com.google.protobuf.InvalidProtocolBufferException e) {
                // On a parse error the partly read message is recovered from the exception, so the
                // finally block can merge whatever was read before the exception is rethrown.
                parsedMessage = (DownDrawText) e.getUnfinishedMessage();
                // unwrapIOException rethrows the underlying IOException when the failure came from
                // the stream itself, otherwise the parse exception.
                throw e.unwrapIOException();
            } finally {
                // Runs on success and on failure alike, so a failed parse still leaves any fields
                // read before the error in the builder.
                if (parsedMessage != null) {
                    mergeFrom(parsedMessage);
                }
            }
            return this;
        }

        /**
         * Holds a String or a UTF-8 ByteString, using the same lazy caching as the message field,
         * but it is not volatile because a builder is not shared.
         */
        private Object widgetId_ = "";
        /**
         * <pre>
         * 画板ID
         * </pre>
         *
         * <code>string widgetId = 11;</code>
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
         * <pre>
         * 画板ID
         * </pre>
         *
         * <code>string widgetId = 11;</code>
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
         * 画板ID
         * </pre>
         *
         * <code>string widgetId = 11;</code>
         */
        public Builder setWidgetId(
            String value) {
            // Null is rejected; clearWidgetId is how the value is reset.
            if (value == null) {
                throw new NullPointerException();
            }

            widgetId_ = value;
            onChanged();
            return this;
        }
        /**
         * <pre>
         * 画板ID
         * </pre>
         *
         * <code>string widgetId = 11;</code>
         */
        public Builder clearWidgetId() {

            // Resets to the default instance's value, the empty string.
            widgetId_ = getDefaultInstance().getWidgetId();
            onChanged();
            return this;
        }
        /**
         * <pre>
         * 画板ID
         * </pre>
         *
         * <code>string widgetId = 11;</code>
         */
        public Builder setWidgetIdBytes(
            ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            // Invalid UTF-8 is rejected here, so later String conversions of this value are well
            // formed.
            checkByteStringIsUtf8(value);

            widgetId_ = value;
            onChanged();
            return this;
        }

        private Point startPoint_;
        private SingleFieldBuilderV3<
            Point, Point.Builder, PointOrBuilder> startPointBuilder_;
        /**
         * <pre>
         * 开始位置
         * </pre>
         *
         * <code>.message.Point startPoint = 12;</code>
         */
        public boolean hasStartPoint() {
            // Either an active nested builder or a stored value counts as present. Once a nested
            // builder has been requested, the field reports present even if nothing was set on it.
            return startPointBuilder_ != null || startPoint_ != null;
        }
        /**
         * <pre>
         * 开始位置
         * </pre>
         *
         * <code>.message.Point startPoint = 12;</code>
         */
        public Point getStartPoint() {
            if (startPointBuilder_ == null) {
                return startPoint_ == null ? Point.getDefaultInstance() : startPoint_;
            } else {
                // With an active nested builder, the current value always comes from it;
                // startPoint_ is null in that state.
                return startPointBuilder_.getMessage();
            }
        }
        /**
         * <pre>
         * 开始位置
         * </pre>
         *
         * <code>.message.Point startPoint = 12;</code>
         */
        public Builder setStartPoint(Point value) {
            // Without a nested builder, null is rejected here. With one, the value is handed to
            // the nested builder, which also takes over any change notification.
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
         * 开始位置
         * </pre>
         *
         * <code>.message.Point startPoint = 12;</code>
         */
        public Builder setStartPoint(
            Point.Builder builderForValue) {
            if (startPointBuilder_ == null) {
                // The given builder is built immediately, so later changes to it do not reach this
                // field.
                startPoint_ = builderForValue.build();
                onChanged();
            } else {
                startPointBuilder_.setMessage(builderForValue.build());
            }

            return this;
        }
        /**
         * <pre>
         * 开始位置
         * </pre>
         *
         * <code>.message.Point startPoint = 12;</code>
         */
        public Builder mergeStartPoint(Point value) {
            // If a start point is already stored, the new value is merged into a copy of it field
            // by field; otherwise the new value is stored as is. The stored message itself is not
            // modified.
            if (startPointBuilder_ == null) {
                if (startPoint_ != null) {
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
         * 开始位置
         * </pre>
         *
         * <code>.message.Point startPoint = 12;</code>
         */
        public Builder clearStartPoint() {
            if (startPointBuilder_ == null) {
                startPoint_ = null;
                onChanged();
            } else {
                // Dropping the nested builder detaches it. Edits made later through a previously
                // returned Point.Builder no longer affect this message, and onChanged is not
                // called on this path.
                startPoint_ = null;
                startPointBuilder_ = null;
            }

            return this;
        }
        /**
         * <pre>
         * 开始位置
         * </pre>
         *
         * <code>.message.Point startPoint = 12;</code>
         */
        public Point.Builder getStartPointBuilder() {

            // The field counts as changed as soon as its builder is handed out, because the caller
            // may edit it directly.
            onChanged();
            // After this call the field is held only by the nested builder, so later reads and
            // builds go through it.
            return getStartPointFieldBuilder().getBuilder();
        }
        /**
         * <pre>
         * 开始位置
         * </pre>
         *
         * <code>.message.Point startPoint = 12;</code>
         */
        public PointOrBuilder getStartPointOrBuilder() {
            if (startPointBuilder_ != null) {
                return startPointBuilder_.getMessageOrBuilder();
            } else {
                return startPoint_ == null ?
                    Point.getDefaultInstance() : startPoint_;
            }
        }
        /**
         * <pre>
         * 开始位置
         * </pre>
         *
         * <code>.message.Point startPoint = 12;</code>
         */
        private SingleFieldBuilderV3<
            Point, Point.Builder, PointOrBuilder>
        getStartPointFieldBuilder() {
            // Created lazily on first request, seeded with the current start point or Point's
            // default instance, and wired to this builder as parent.
            if (startPointBuilder_ == null) {
                startPointBuilder_ = new SingleFieldBuilderV3<
                    Point, Point.Builder, PointOrBuilder>(
                    getStartPoint(),
                    getParentForChildren(),
                    isClean());
                // Ownership moves to the nested builder; clearing the plain field keeps exactly
                // one source of truth for the value.
                startPoint_ = null;
            }
            return startPointBuilder_;
        }

        private Size normalSize_;
        private SingleFieldBuilderV3<
            Size, Size.Builder, SizeOrBuilder> normalSizeBuilder_;
        /**
         * <code>.message.Size normalSize = 18;</code>
         */
        public boolean hasNormalSize() {
            // Present once a nested builder exists or a Size has been stored, the same rule as for
            // the start point.
            return normalSizeBuilder_ != null || normalSize_ != null;
        }
        /**
         * <code>.message.Size normalSize = 18;</code>
         */
        public Size getNormalSize() {
            if (normalSizeBuilder_ == null) {
                return normalSize_ == null ? Size.getDefaultInstance() : normalSize_;
            } else {
                return normalSizeBuilder_.getMessage();
            }
        }
        /**
         * <code>.message.Size normalSize = 18;</code>
         */
        public Builder setNormalSize(Size value) {
            // Null is rejected only when no nested builder is active; otherwise the value goes to
            // the nested builder.
            if (normalSizeBuilder_ == null) {
                if (value == null) {
                    throw new NullPointerException();
                }
                normalSize_ = value;
                onChanged();
            } else {
                normalSizeBuilder_.setMessage(value);
            }

            return this;
        }
        /**
         * <code>.message.Size normalSize = 18;</code>
         */
        public Builder setNormalSize(
            Size.Builder builderForValue) {
            if (normalSizeBuilder_ == null) {
                // Built immediately, so later edits to the given builder have no effect on this
                // field.
                normalSize_ = builderForValue.build();
                onChanged();
            } else {
                normalSizeBuilder_.setMessage(builderForValue.build());
            }

            return this;
        }
        /**
         * <code>.message.Size normalSize = 18;</code>
         */
        public Builder mergeNormalSize(Size value) {
            // Merges into a copy of the existing Size when one is stored; otherwise takes the
            // given value as is.
            if (normalSizeBuilder_ == null) {
                if (normalSize_ != null) {
                    normalSize_ =
                        Size.newBuilder(normalSize_).mergeFrom(value).buildPartial();
                } else {
                    normalSize_ = value;
                }
                onChanged();
            } else {
                normalSizeBuilder_.mergeFrom(value);
            }

            return this;
        }
        /**
         * <code>.message.Size normalSize = 18;</code>
         */
        public Builder clearNormalSize() {
            if (normalSizeBuilder_ == null) {
                normalSize_ = null;
                onChanged();
            } else {
                // Discarding the nested builder detaches any Size.Builder handed out earlier, and
                // this path does not call onChanged.
                normalSize_ = null;
                normalSizeBuilder_ = null;
            }

            return this;
        }
        /**
         * <code>.message.Size normalSize = 18;</code>
         */
        public Size.Builder getNormalSizeBuilder() {

            // Marks the field changed before handing out a live builder whose edits go straight
            // into this message builder.
            onChanged();
            return getNormalSizeFieldBuilder().getBuilder();
        }
        /**
         * <code>.message.Size normalSize = 18;</code>
         */
        public SizeOrBuilder getNormalSizeOrBuilder() {
            if (normalSizeBuilder_ != null) {
                return normalSizeBuilder_.getMessageOrBuilder();
            } else {
                return normalSize_ == null ?
                    Size.getDefaultInstance() : normalSize_;
            }
        }
        /**
         * <code>.message.Size normalSize = 18;</code>
         */
        private SingleFieldBuilderV3<
            Size, Size.Builder, SizeOrBuilder>
        getNormalSizeFieldBuilder() {
            // Lazily wraps the current Size, or Size's default instance, in a nested builder tied
            // to this builder as parent.
            if (normalSizeBuilder_ == null) {
                normalSizeBuilder_ = new SingleFieldBuilderV3<
                    Size, Size.Builder, SizeOrBuilder>(
                    getNormalSize(),
                    getParentForChildren(),
                    isClean());
                // From here on only the nested builder holds the value.
                normalSize_ = null;
            }
            return normalSizeBuilder_;
        }

        /**
         * Same String-or-ByteString caching as widgetId_.
         */
        private Object text_ = "";
        /**
         * <pre>
         * 文本内容
         * </pre>
         *
         * <code>string text = 14;</code>
         */
        public String getText() {
            Object ref = text_;
            if (!(ref instanceof String)) {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                text_ = s;
                return s;
            } else {
                return (String) ref;
            }
        }
        /**
         * <pre>
         * 文本内容
         * </pre>
         *
         * <code>string text = 14;</code>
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
         * 文本内容
         * </pre>
         *
         * <code>string text = 14;</code>
         */
        public Builder setText(
            String value) {
            // Null is rejected; clearText resets the value to empty.
            if (value == null) {
                throw new NullPointerException();
            }

            text_ = value;
            onChanged();
            return this;
        }
        /**
         * <pre>
         * 文本内容
         * </pre>
         *
         * <code>string text = 14;</code>
         */
        public Builder clearText() {

            // Resets to the default instance's text, the empty string.
            text_ = getDefaultInstance().getText();
            onChanged();
            return this;
        }
        /**
         * <pre>
         * 文本内容
         * </pre>
         *
         * <code>string text = 14;</code>
         */
        public Builder setTextBytes(
            ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            // Rejects byte strings that are not valid UTF-8 before storing them.
            checkByteStringIsUtf8(value);

            text_ = value;
            onChanged();
            return this;
        }

        private boolean publisherHandle_ ;
        /**
         * <code>bool publisherHandle = 16;</code>
         */
        public boolean getPublisherHandle() {
            return publisherHandle_;
        }
        /**
         * <code>bool publisherHandle = 16;</code>
         */
        public Builder setPublisherHandle(boolean value) {

            // Any value is accepted. Only true survives serialization, because writeTo skips a
            // false flag.
            publisherHandle_ = value;
            onChanged();
            return this;
        }
        /**
         * <code>bool publisherHandle = 16;</code>
         */
        public Builder clearPublisherHandle() {

            publisherHandle_ = false;
            onChanged();
            return this;
        }

        /**
         * Raw enum number, 0 until set.
         */
        private int fontSizeType_ = 0;
        /**
         * <pre>
         * 字体类型
         * </pre>
         *
         * <code>.message.FontSizeType fontSizeType = 17;</code>
         */
        public int getFontSizeTypeValue() {
            return fontSizeType_;
        }
        /**
         * <pre>
         * 字体类型
         * </pre>
         *
         * <code>.message.FontSizeType fontSizeType = 17;</code>
         */
        public Builder setFontSizeTypeValue(int value) {
            // No range check is done, so any int can be stored, including numbers with no
            // FontSizeType constant; getFontSizeType then returns UNRECOGNIZED.
            fontSizeType_ = value;
            onChanged();
            return this;
        }
        /**
         * <pre>
         * 字体类型
         * </pre>
         *
         * <code>.message.FontSizeType fontSizeType = 17;</code>
         */
        public FontSizeType getFontSizeType() {
            // Numbers with no matching constant map to UNRECOGNIZED rather than null.
            FontSizeType result = FontSizeType.valueOf(fontSizeType_);
            return result == null ? FontSizeType.UNRECOGNIZED : result;
        }
        /**
         * <pre>
         * 字体类型
         * </pre>
         *
         * <code>.message.FontSizeType fontSizeType = 17;</code>
         */
        public Builder setFontSizeType(FontSizeType value) {
            // Null is rejected here. The constant's number is stored, so the builder keeps only
            // raw numbers, as the message does.
            if (value == null) {
                throw new NullPointerException();
            }

            fontSizeType_ = value.getNumber();
            onChanged();
            return this;
        }
        /**
         * <pre>
         * 字体类型
         * </pre>
         *
         * <code>.message.FontSizeType fontSizeType = 17;</code>
         */
        public Builder clearFontSizeType() {

            // Resets to number 0, the same value the message's no-argument constructor starts
            // with.
            fontSizeType_ = 0;
            onChanged();
            return this;
        }
        @Override
        public final Builder setUnknownFields(
            final com.google.protobuf.UnknownFieldSet unknownFields) {
            return super.setUnknownFields(unknownFields);
        }

        @Override
        public final Builder mergeUnknownFields(
            final com.google.protobuf.UnknownFieldSet unknownFields) {
            return super.mergeUnknownFields(unknownFields);
        }

    }

    /**
     * Shared all-zero instance, returned by getDefaultInstance and used as the starting point for
     * new builders.
     */
    private static final DownDrawText DEFAULT_INSTANCE;
    static {
        DEFAULT_INSTANCE = new DownDrawText();
    }

    public static DownDrawText getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static final com.google.protobuf.Parser<DownDrawText>
        PARSER = new com.google.protobuf.AbstractParser<DownDrawText>() {
        @Override
        public DownDrawText parsePartialFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
            // Each parse runs the private parsing constructor, which throws with the partial
            // message attached when the input is malformed.
            return new DownDrawText(input, extensionRegistry);
        }
    };

    /**
     * Exposed so an enclosing message can parse this type as a nested field.
     */
    public static com.google.protobuf.Parser<DownDrawText> parser() {
        return PARSER;
    }

    @Override
    public com.google.protobuf.Parser<DownDrawText> getParserForType() {
        return PARSER;
    }

    @Override
    public DownDrawText getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

}

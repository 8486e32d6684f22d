/*
 * Holds a message with two UTF-8 string fields and a repeated unsigned 32-bit count list, and
 * converts it to and from protobuf wire format. Parsing goes through the static PARSER into the
 * private stream constructor, which reads tags until the input ends and keeps any unrecognized
 * fields. Writing relies on getSerializedSize running first, because it stores the packed list's
 * payload length that writeTo then emits. Each string is kept as either a String or a ByteString,
 * and the getters cache whichever form they convert to. The nested Builder collects values and
 * shares the count list with the messages it builds, copying it on the first change through a
 * one-bit ownership flag.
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
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.List;

/**
 * Protobuf type {@code com.galtabex.live.model.proto.message.DownQuestionAnswer}
 */
public final class DownQuestionAnswer extends
        GeneratedMessageV3 implements
        DownQuestionAnswerOrBuilder {

    /**
     * Field numbers from the schema. The parser's wire tags are the field number times eight plus
     * the wire type: for widgetId, 11 * 8 + 2 = 90.
     */
    public static final int WIDGETID_FIELD_NUMBER = 11;
    public static final int QUESTIONID_FIELD_NUMBER = 12;
    public static final int ANSWERCOUNT_FIELD_NUMBER = 13;
    private static final long serialVersionUID = 0L;
    /**
     * Empty strings and an empty list. toBuilder and the Builder's mergeFrom compare against this
     * exact object to skip copying.
     */
    private static final DownQuestionAnswer DEFAULT_INSTANCE =
            new DownQuestionAnswer();

    /**
     * Every parseFrom overload ends here. Building through the stream constructor lets a failed
     * parse attach the part it already read to the exception.
     */
    private static final Parser<DownQuestionAnswer>
            PARSER = new AbstractParser<DownQuestionAnswer>() {
        @Override
        public DownQuestionAnswer parsePartialFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return new DownQuestionAnswer(input, extensionRegistry);
        }
    };

    /**
     * Byte length of the packed answerCount values, without tag or length prefix.
     * getSerializedSize sets it and writeTo reads it; it stays -1 until the size is first
     * computed.
     */
    private int answerCountMemoizedSerializedSize = -1;
    /**
     * Tri-state cache: -1 unknown, 1 true, 0 false. isInitialized only ever stores 1.
     */
    private byte memoizedIsInitialized = -1;
    /**
     * Holds a String or a ByteString. It is volatile so that the converted form a getter writes
     * back is visible to other threads.
     */
    private volatile Object widgetId_;
    private volatile Object questionId_;
    /**
     * After construction this list is not mutated through the message. Builders may hold the same
     * list object.
     */
    private com.google.protobuf.Internal.IntList answerCount_;

    // Use DownQuestionAnswer.newBuilder() to construct.
    private DownQuestionAnswer(GeneratedMessageV3.Builder<?> builder) {
        super(builder);
    }

    /**
     * Starts every field at its empty default. DEFAULT_INSTANCE, newInstance and the stream
     * constructor (through this()) all begin here.
     */
    private DownQuestionAnswer() {
        widgetId_ = "";
        questionId_ = "";
        answerCount_ = emptyIntList();
    }

    @Override
    @SuppressWarnings({"unused"})
    protected Object newInstance(
            UnusedPrivateParameter unused) {
        return new DownQuestionAnswer();
    }

    @Override
    public final UnknownFieldSet
    getUnknownFields() {
        return unknownFields;
    }

    /**
     * Reads fields in any order until tag 0. A field that repeats overwrites a string, or appends
     * to the list.
     */
    private DownQuestionAnswer(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        this();
        // The registry must be non-null even though this message declares no extensions.
        if (extensionRegistry == null) {
            throw new NullPointerException();
        }
        // Bit 1 records that answerCount_ has been swapped for a fresh mutable list. Without it,
        // the first value would be added to the shared immutable empty list.
        int mutable_bitField0_ = 0;
        UnknownFieldSet.Builder unknownFields =
                UnknownFieldSet.newBuilder();
        try {
            boolean done = false;
            while (!done) {
                // readTag returns 0 at the end of the input, which is what stops the loop
                // normally.
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        done = true;
                        break;
                    // Although listed first, Java matches cases by value, so only tags other than
                    // 0, 90, 98, 104 and 106 reach here. parseUnknownField stores the field and
                    // returns false on an end-group tag, which also ends the loop.
                    default: {
                        if (!parseUnknownField(
                                input, unknownFields,
                                extensionRegistry, tag)) {
                            done = true;
                        }
                        break;
                    }
                    case 90: {
                        // Input that is not valid UTF-8 throws here. When the tag repeats, the
                        // last value wins.
                        String s = input.readStringRequireUtf8();

                        widgetId_ = s;
                        break;
                    }
                    case 98: {
                        String s = input.readStringRequireUtf8();

                        questionId_ = s;
                        break;
                    }
                    // Tag 104 is 13 * 8 + 0: a single unpacked varint per tag. This is accepted
                    // alongside the packed form.
                    case 104: {
                        if (!((mutable_bitField0_ & 0x00000001) != 0)) {
                            answerCount_ = newIntList();
                            mutable_bitField0_ |= 0x00000001;
                        }
                        // The value is read into a Java int, so counts above Integer.MAX_VALUE
                        // appear negative to callers.
                        answerCount_.addInt(input.readUInt32());
                        break;
                    }
                    // Tag 106 is 13 * 8 + 2, the packed form: a length, then varints back to back.
                    // A length of 3 followed by bytes 01 02 03 appends 1, 2 and 3.
                    case 106: {
                        int length = input.readRawVarint32();
                        // pushLimit confines the reads to this payload, and popLimit restores the
                        // outer limit afterwards. The inner loop stops exactly at the payload's
                        // end.
                        int limit = input.pushLimit(length);
                        // A new list is allocated only if none exists yet and the payload is
                        // non-empty. A zero-length packed field therefore leaves the shared empty
                        // list in place.
                        if (!((mutable_bitField0_ & 0x00000001) != 0)
                                && input.getBytesUntilLimit() > 0) {
                            answerCount_ = newIntList();
                            mutable_bitField0_ |= 0x00000001;
                        }
                        while (input.getBytesUntilLimit() > 0) {
                            answerCount_.addInt(input.readUInt32());
                        }
                        input.popLimit(limit);
                        break;
                    }
                }
            }
        } catch (InvalidProtocolBufferException e) {
            // The partially filled message travels with the exception, so Builder.mergeFrom can
            // still merge what was read.
            throw e.setUnfinishedMessage(this);
        } catch (IOException e) {
            throw new InvalidProtocolBufferException(
                    e).setUnfinishedMessage(this);
        } finally {
            // Runs on failure too, so even an unfinished message ends up with a frozen list and a
            // built unknown-field set.
            if (((mutable_bitField0_ & 0x00000001) != 0)) {
                answerCount_.makeImmutable();
            }
            this.unknownFields = unknownFields.build();
            makeExtensionsImmutable();
        }
    }

    public static final Descriptors.Descriptor
    getDescriptor() {
        return DownMsg.internal_static_message_DownQuestionAnswer_descriptor;
    }

    @Override
    protected FieldAccessorTable
    internalGetFieldAccessorTable() {
        return DownMsg.internal_static_message_DownQuestionAnswer_fieldAccessorTable
                .ensureFieldAccessorsInitialized(
                        DownQuestionAnswer.class, DownQuestionAnswer.Builder.class);
    }

    /**
     * <pre>
     *问卷组件id
     * </pre>
     *
     * <code>string widgetId = 11;</code>
     */
    @Override
    public String getWidgetId() {
        // A ByteString is decoded as UTF-8 and the String is cached back into the field. Later
        // calls then return the String directly.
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
     *问卷组件id
     * </pre>
     *
     * <code>string widgetId = 11;</code>
     */
    @Override
    public ByteString
    getWidgetIdBytes() {
        // The reverse of getWidgetId: it encodes once and caches the bytes. Calling the two
        // getters alternately switches the cached form back and forth, but the content stays the
        // same.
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
     *问卷id
     * </pre>
     *
     * <code>string questionId = 12;</code>
     */
    @Override
    public String getQuestionId() {
        Object ref = questionId_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs =
                    (ByteString) ref;
            String s = bs.toStringUtf8();
            questionId_ = s;
            return s;
        }
    }

    /**
     * <pre>
     *问卷id
     * </pre>
     *
     * <code>string questionId = 12;</code>
     */
    @Override
    public ByteString
    getQuestionIdBytes() {
        Object ref = questionId_;
        if (ref instanceof String) {
            ByteString b =
                    ByteString.copyFromUtf8(
                            (String) ref);
            questionId_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    /**
     * <pre>
     *选项对应的人数
     * </pre>
     *
     * <code>repeated uint32 answerCount = 13;</code>
     */
    @Override
    public List<Integer>
    getAnswerCountList() {
        // Returns the stored list itself, not a copy.
        return answerCount_;
    }

    /**
     * <pre>
     *选项对应的人数
     * </pre>
     *
     * <code>repeated uint32 answerCount = 13;</code>
     */
    @Override
    public int getAnswerCountCount() {
        return answerCount_.size();
    }

    /**
     * <pre>
     *选项对应的人数
     * </pre>
     *
     * <code>repeated uint32 answerCount = 13;</code>
     */
    @Override
    public int getAnswerCount(int index) {
        // The index must lie between 0 and getAnswerCountCount() - 1.
        return answerCount_.getInt(index);
    }

    /**
     * There are no required fields, so the result is true. The memo only avoids repeating the
     * check.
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

    @Override
    public void writeTo(CodedOutputStream output)
            throws IOException {
        // Called for its side effect: it fills answerCountMemoizedSerializedSize, which the length
        // prefix below needs.
        getSerializedSize();
        // An empty string is omitted, which is the proto3 default. Calling the bytes getter also
        // caches the encoded form that writeString then uses.
        if (!getWidgetIdBytes().isEmpty()) {
            GeneratedMessageV3.writeString(output, 11, widgetId_);
        }
        if (!getQuestionIdBytes().isEmpty()) {
            GeneratedMessageV3.writeString(output, 12, questionId_);
        }
        // Writes tag 106 and then the payload length. For the list [1, 300], 1 takes one byte and
        // 300 takes two, so the length written is 3.
        if (getAnswerCountList().size() > 0) {
            output.writeUInt32NoTag(106);
            output.writeUInt32NoTag(answerCountMemoizedSerializedSize);
        }
        // Values are written without their own tags. An empty list writes nothing, matching the
        // skipped prefix above.
        for (int i = 0; i < answerCount_.size(); i++) {
            output.writeUInt32NoTag(answerCount_.getInt(i));
        }
        // Unknown fields go last, so data this class does not recognize survives a parse-and-write
        // round trip.
        unknownFields.writeTo(output);
    }

    @Override
    public int getSerializedSize() {
        // -1 means not yet computed. The field values do not change after construction, so the
        // cached total stays valid.
        int size = memoizedSize;
        if (size != -1) {
            return size;
        }

        size = 0;
        if (!getWidgetIdBytes().isEmpty()) {
            size += GeneratedMessageV3.computeStringSize(11, widgetId_);
        }
        if (!getQuestionIdBytes().isEmpty()) {
            size += GeneratedMessageV3.computeStringSize(12, questionId_);
        }
        {
            // Sum of the varint lengths of all values, counted without tags.
            int dataSize = 0;
            for (int i = 0; i < answerCount_.size(); i++) {
                dataSize += CodedOutputStream
                        .computeUInt32SizeNoTag(answerCount_.getInt(i));
            }
            size += dataSize;
            // A non-empty list adds one byte for tag 106 plus the size of the length prefix. For
            // [1, 300]: dataSize 3, so size grows by 3 + 1 + 1 = 5.
            if (!getAnswerCountList().isEmpty()) {
                size += 1;
                size += com.google.protobuf.CodedOutputStream
                        .computeInt32SizeNoTag(dataSize);
            }
            // Stored even when the list is empty (0), so writeTo always finds a computed value.
            answerCountMemoizedSerializedSize = dataSize;
        }
        size += unknownFields.getSerializedSize();
        memoizedSize = size;
        return size;
    }

    /**
     * Compares the decoded strings, the list contents and the unknown fields. Objects of other
     * types are passed to the superclass comparison.
     */
    @Override
    public boolean equals(final Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof DownQuestionAnswer)) {
            return super.equals(obj);
        }
        DownQuestionAnswer other = (DownQuestionAnswer) obj;

        if (!getWidgetId()
                .equals(other.getWidgetId())) {
            return false;
        }
        if (!getQuestionId()
                .equals(other.getQuestionId())) {
            return false;
        }
        if (!getAnswerCountList()
                .equals(other.getAnswerCountList())) {
            return false;
        }
        if (!unknownFields.equals(other.unknownFields)) {
            return false;
        }
        return true;
    }

    /**
     * 0 serves as the "not computed" mark, so a hash that works out to exactly 0 is recomputed on
     * every call. The list contributes only when non-empty, which keeps equal messages hashing
     * alike.
     */
    @Override
    public int hashCode() {
        if (memoizedHashCode != 0) {
            return memoizedHashCode;
        }
        int hash = 41;
        hash = (19 * hash) + getDescriptor().hashCode();
        hash = (37 * hash) + WIDGETID_FIELD_NUMBER;
        hash = (53 * hash) + getWidgetId().hashCode();
        hash = (37 * hash) + QUESTIONID_FIELD_NUMBER;
        hash = (53 * hash) + getQuestionId().hashCode();
        if (getAnswerCountCount() > 0) {
            hash = (37 * hash) + ANSWERCOUNT_FIELD_NUMBER;
            hash = (53 * hash) + getAnswerCountList().hashCode();
        }
        hash = (29 * hash) + unknownFields.hashCode();
        memoizedHashCode = hash;
        return hash;
    }

    /**
     * All parseFrom overloads delegate to PARSER and throw InvalidProtocolBufferException on
     * malformed input. The stream variants may also throw IOException.
     */
    public static DownQuestionAnswer parseFrom(
            ByteBuffer data)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static DownQuestionAnswer parseFrom(
            ByteBuffer data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static DownQuestionAnswer parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static DownQuestionAnswer parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static DownQuestionAnswer parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static DownQuestionAnswer parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static DownQuestionAnswer parseFrom(InputStream input)
            throws IOException {
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input);
    }

    public static DownQuestionAnswer parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input, extensionRegistry);
    }

    /**
     * Reads a varint length prefix first and then only that many bytes, so several messages can
     * follow one another in a single stream.
     */
    public static DownQuestionAnswer parseDelimitedFrom(InputStream input)
            throws IOException {
        return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
    }

    public static DownQuestionAnswer parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }

    public static DownQuestionAnswer parseFrom(
            CodedInputStream input)
            throws IOException {
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input);
    }

    public static DownQuestionAnswer parseFrom(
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

    /**
     * The default instance's toBuilder returns a fresh, empty Builder.
     */
    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    /**
     * Fields left empty in the prototype are skipped by mergeFrom, so the result carries only its
     * non-default values.
     */
    public static Builder newBuilder(DownQuestionAnswer prototype) {
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Nothing needs copying from the default instance, so the merge is skipped in that case.
     */
    @Override
    public Builder toBuilder() {
        return this == DEFAULT_INSTANCE
                ? new Builder() : new Builder().mergeFrom(this);
    }

    /**
     * The builder is tied to a parent, which is notified through onChanged when this builder's
     * content changes.
     */
    @Override
    protected Builder newBuilderForType(
            BuilderParent parent) {
        Builder builder = new Builder(parent);
        return builder;
    }

    public static DownQuestionAnswer getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<DownQuestionAnswer> parser() {
        return PARSER;
    }

    @Override
    public Parser<DownQuestionAnswer> getParserForType() {
        return PARSER;
    }

    @Override
    public DownQuestionAnswer getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Protobuf type {@code com.galtabex.live.model.proto.message.DownQuestionAnswer}
     */
    public static final class Builder extends
            GeneratedMessageV3.Builder<Builder> implements
            DownQuestionAnswerOrBuilder {
        /**
         * Bit 1 is set while answerCount_ is a mutable copy owned only by this builder. When
         * clear, the list may be shared with a built or merged message and must be copied before
         * any change.
         */
        private int bitField0_;

        private Object widgetId_ = "";

        private Object questionId_ = "";

        private com.google.protobuf.Internal.IntList answerCount_ = emptyIntList();

        public static final Descriptors.Descriptor
        getDescriptor() {
            return DownMsg.internal_static_message_DownQuestionAnswer_descriptor;
        }

        @Override
        protected FieldAccessorTable
        internalGetFieldAccessorTable() {
            return DownMsg.internal_static_message_DownQuestionAnswer_fieldAccessorTable
                    .ensureFieldAccessorsInitialized(
                            DownQuestionAnswer.class, DownQuestionAnswer.Builder.class);
        }

        private Builder() {
            maybeForceBuilderInitialization();
        }

        private Builder(
                BuilderParent parent) {
            super(parent);
            maybeForceBuilderInitialization();
        }

        /**
         * The body is empty because this message has no nested message fields that would need
         * field builders.
         */
        private void maybeForceBuilderInitialization() {
            if (GeneratedMessageV3.alwaysUseFieldBuilders) {
            }
        }

        /**
         * Replaces the list instead of emptying it in place, and drops the ownership bit. A
         * message built earlier keeps its own values.
         */
        @Override
        public Builder clear() {
            super.clear();
            widgetId_ = "";

            questionId_ = "";

            answerCount_ = emptyIntList();
            bitField0_ = (bitField0_ & ~0x00000001);
            return this;
        }

        @Override
        public Descriptors.Descriptor
        getDescriptorForType() {
            return DownMsg.internal_static_message_DownQuestionAnswer_descriptor;
        }

        @Override
        public DownQuestionAnswer getDefaultInstanceForType() {
            return DownQuestionAnswer.getDefaultInstance();
        }

        /**
         * isInitialized is always true here, so this never throws in practice and behaves like
         * buildPartial.
         */
        @Override
        public DownQuestionAnswer build() {
            DownQuestionAnswer result = buildPartial();
            if (!result.isInitialized()) {
                throw newUninitializedMessageException(result);
            }
            return result;
        }

        /**
         * Strings are passed by reference. The list is frozen and the ownership bit cleared, so
         * the next builder change copies it first. For example, addAnswerCount(5), then build(),
         * then addAnswerCount(6) leaves the message with [5] and the builder with [5, 6].
         */
        @Override
        public DownQuestionAnswer buildPartial() {
            DownQuestionAnswer result = new DownQuestionAnswer(this);
            int from_bitField0_ = bitField0_;
            result.widgetId_ = widgetId_;
            result.questionId_ = questionId_;
            if (((bitField0_ & 0x00000001) != 0)) {
                answerCount_.makeImmutable();
                bitField0_ = (bitField0_ & ~0x00000001);
            }
            result.answerCount_ = answerCount_;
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

        /**
         * Other message types go through the superclass merge instead of the typed overload below.
         */
        @Override
        public Builder mergeFrom(Message other) {
            if (other instanceof DownQuestionAnswer) {
                return mergeFrom((DownQuestionAnswer) other);
            } else {
                super.mergeFrom(other);
                return this;
            }
        }

        /**
         * Non-empty strings overwrite this builder's values. The list is adopted without copying
         * when this builder's list is empty, and appended otherwise: [1] merged with [2, 3] gives
         * [1, 2, 3].
         */
        public Builder mergeFrom(DownQuestionAnswer other) {
            if (other == DownQuestionAnswer.getDefaultInstance()) {
                return this;
            }
            if (!other.getWidgetId()
                    .isEmpty()) {
                widgetId_ = other.widgetId_;
                onChanged();
            }
            if (!other.getQuestionId()
                    .isEmpty()) {
                questionId_ = other.questionId_;
                onChanged();
            }
            if (!other.answerCount_.isEmpty()) {
                if (answerCount_.isEmpty()) {
                    answerCount_ = other.answerCount_;
                    // Clearing the bit marks the adopted list as shared, so
                    // ensureAnswerCountIsMutable copies it before any edit instead of changing the
                    // other message.
                    bitField0_ = (bitField0_ & ~0x00000001);
                } else {
                    ensureAnswerCountIsMutable();
                    answerCount_.addAll(other.answerCount_);
                }
                onChanged();
            }
            this.mergeUnknownFields(other.unknownFields);
            onChanged();
            return this;
        }

        @Override
        public final boolean isInitialized() {
            return true;
        }

        /**
         * If parsing fails, the finally block still merges the partial message before the
         * exception propagates, so fields read before the error remain in the builder.
         */
        @Override
        public Builder mergeFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            DownQuestionAnswer parsedMessage = null;
            try {
                parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
                parsedMessage = (DownQuestionAnswer) e.getUnfinishedMessage();
                // unwrapIOException rethrows the underlying IOException when the parse failure
                // came from one.
                throw e.unwrapIOException();
            } finally {
                if (parsedMessage != null) {
                    mergeFrom(parsedMessage);
                }
            }
            return this;
        }

        /**
         * <pre>
         *问卷组件id
         * </pre>
         *
         * <code>string widgetId = 11;</code>
         */
        public String getWidgetId() {
            // Same caching as the message getter: bytes are decoded once and the String is stored
            // back.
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
         *问卷组件id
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
         *问卷组件id
         * </pre>
         *
         * <code>string widgetId = 11;</code>
         */
        public Builder setWidgetId(
                String value) {
            // Null is rejected. To reset the field, use clearWidgetId, which restores the empty
            // string.
            if (value == null) {
                throw new NullPointerException();
            }

            widgetId_ = value;
            onChanged();
            return this;
        }

        /**
         * <pre>
         *问卷组件id
         * </pre>
         *
         * <code>string widgetId = 11;</code>
         */
        public Builder clearWidgetId() {

            // Takes the value from the default instance, which is the empty string.
            widgetId_ = getDefaultInstance().getWidgetId();
            onChanged();
            return this;
        }

        /**
         * <pre>
         *问卷组件id
         * </pre>
         *
         * <code>string widgetId = 11;</code>
         */
        public Builder setWidgetIdBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            // Bytes that are not valid UTF-8 are rejected here rather than at serialization time.
            checkByteStringIsUtf8(value);

            widgetId_ = value;
            onChanged();
            return this;
        }

        /**
         * <pre>
         *问卷id
         * </pre>
         *
         * <code>string questionId = 12;</code>
         */
        public String getQuestionId() {
            Object ref = questionId_;
            if (!(ref instanceof String)) {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                questionId_ = s;
                return s;
            } else {
                return (String) ref;
            }
        }

        /**
         * <pre>
         *问卷id
         * </pre>
         *
         * <code>string questionId = 12;</code>
         */
        public ByteString
        getQuestionIdBytes() {
            Object ref = questionId_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                questionId_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * <pre>
         *问卷id
         * </pre>
         *
         * <code>string questionId = 12;</code>
         */
        public Builder setQuestionId(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }

            questionId_ = value;
            onChanged();
            return this;
        }

        /**
         * <pre>
         *问卷id
         * </pre>
         *
         * <code>string questionId = 12;</code>
         */
        public Builder clearQuestionId() {

            // Resets the field to the default instance's empty string.
            questionId_ = getDefaultInstance().getQuestionId();
            onChanged();
            return this;
        }

        /**
         * <pre>
         *问卷id
         * </pre>
         *
         * <code>string questionId = 12;</code>
         */
        public Builder setQuestionIdBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            // Validates the UTF-8 now, so the stored bytes can later be written out as a string
            // field unchanged.
            checkByteStringIsUtf8(value);

            questionId_ = value;
            onChanged();
            return this;
        }

        /**
         * Copy-on-write: the first change after build, merge or clear copies the list and takes
         * ownership. Later changes then edit the copy in place.
         */
        private void ensureAnswerCountIsMutable() {
            if (!((bitField0_ & 0x00000001) != 0)) {
                answerCount_ = mutableCopy(answerCount_);
                bitField0_ |= 0x00000001;
            }
        }

        /**
         * <pre>
         *选项对应的人数
         * </pre>
         *
         * <code>repeated uint32 answerCount = 13;</code>
         */
        public List<Integer>
        getAnswerCountList() {
            // While the builder owns the list, callers get a read-only view so they cannot change
            // the builder's list behind its back. Otherwise the list is shared and returned as is.
            return ((bitField0_ & 0x00000001) != 0) ?
                    Collections.unmodifiableList(answerCount_) : answerCount_;
        }

        /**
         * <pre>
         *选项对应的人数
         * </pre>
         *
         * <code>repeated uint32 answerCount = 13;</code>
         */
        public int getAnswerCountCount() {
            return answerCount_.size();
        }

        /**
         * <pre>
         *选项对应的人数
         * </pre>
         *
         * <code>repeated uint32 answerCount = 13;</code>
         */
        public int getAnswerCount(int index) {
            return answerCount_.getInt(index);
        }

        /**
         * <pre>
         *选项对应的人数
         * </pre>
         *
         * <code>repeated uint32 answerCount = 13;</code>
         */
        public Builder setAnswerCount(
                int index, int value) {
            // Copies first if needed. The index must already exist in the list.
            ensureAnswerCountIsMutable();
            answerCount_.setInt(index, value);
            onChanged();
            return this;
        }

        /**
         * <pre>
         *选项对应的人数
         * </pre>
         *
         * <code>repeated uint32 answerCount = 13;</code>
         */
        public Builder addAnswerCount(int value) {
            // Copies first if needed, then appends.
            ensureAnswerCountIsMutable();
            answerCount_.addInt(value);
            onChanged();
            return this;
        }

        /**
         * <pre>
         *选项对应的人数
         * </pre>
         *
         * <code>repeated uint32 answerCount = 13;</code>
         */
        public Builder addAllAnswerCount(
                Iterable<? extends Integer> values) {
            // Copies first if needed, then appends the values in iteration order.
            ensureAnswerCountIsMutable();
            com.google.protobuf.AbstractMessageLite.Builder.addAll(
                    values, answerCount_);
            onChanged();
            return this;
        }

        /**
         * <pre>
         *选项对应的人数
         * </pre>
         *
         * <code>repeated uint32 answerCount = 13;</code>
         */
        public Builder clearAnswerCount() {
            // Uses the shared empty list and drops ownership, so a message built from the old list
            // is unaffected.
            answerCount_ = emptyIntList();
            bitField0_ = (bitField0_ & ~0x00000001);
            onChanged();
            return this;
        }

        /**
         * Delegates to the superclass. The final modifier keeps subclasses from changing how
         * unknown fields are stored.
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

/*
 * Defines a message with three fields: an unsigned count and two text identifiers, numbered 11, 12
 * and 13. Incoming bytes reach the stream constructor through PARSER, which every parseFrom
 * overload uses. That constructor reads tags until the input ends and stores unrecognised fields.
 * After construction a message is not changed except for cached text forms and sizes. New or
 * changed values go through the nested Builder, whose buildPartial copies its fields into a new
 * instance. On output, writeTo and getSerializedSize skip any field still at its default of zero
 * or the empty string.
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

/**
 * Protobuf type {@code com.galtabex.live.model.proto.message.DownQuestionCreate}
 */
public final class DownQuestionCreate extends
        GeneratedMessageV3 implements
        DownQuestionCreateOrBuilder {
    /**
     * These numbers match the tags read in the parsing switch and are mixed into hashCode.
     */
    public static final int OPTIONCOUNT_FIELD_NUMBER = 11;
    public static final int WIDGETID_FIELD_NUMBER = 12;
    public static final int QUESTIONID_FIELD_NUMBER = 13;
    private static final long serialVersionUID = 0L;
    /**
     * Built with the no-argument constructor, so every field holds its default; newBuilder and
     * getDefaultInstance hand out this single shared instance.
     */
    private static final DownQuestionCreate DEFAULT_INSTANCE = new DownQuestionCreate();
    @SuppressWarnings("serial")
    private static final Parser<DownQuestionCreate> PARSER = new AbstractParser<DownQuestionCreate>() {
        @Override
        public DownQuestionCreate parsePartialFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return new DownQuestionCreate(input, extensionRegistry);
        }
    };
    /**
     * Caches the isInitialized answer: -1 means not yet computed, 1 means true.
     */
    private byte memoizedIsInitialized = -1;
    /**
     * Holds a uint32 in a Java int, so values above 2147483647 read back as negative numbers.
     */
    private int optionCount_;
    /**
     * Holds either a String or a ByteString; the getters convert between the two and keep the
     * converted form. The field is volatile so other threads see that cached swap.
     */
    private volatile Object widgetId_;
    private volatile Object questionId_;

    // Use DownQuestionCreate.newBuilder() to construct.
    private DownQuestionCreate(GeneratedMessageV3.Builder<?> builder) {
        super(builder);
    }

    /**
     * Starts both text fields as empty strings, the default that writeTo and mergeFrom treat as
     * "not set".
     */
    private DownQuestionCreate() {
        widgetId_ = "";
        questionId_ = "";
    }

    /**
     * Called by the base class when it needs a blank instance of this type.
     */
    @Override
    protected Object newInstance(
            GeneratedMessageV3.UnusedPrivateParameter unused) {
        return new DownQuestionCreate();
    }

    /**
     * Reads fields in any order until tag 0 (end of input) or an end-group tag. When a field
     * appears more than once, the last value wins.
     */
    private DownQuestionCreate(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        this();
        // A null registry raises a NullPointerException before any input is read.
        if (extensionRegistry == null) {
            throw null;
        }
        // Gathers fields whose tags are not listed below, so that writeTo can emit them again
        // unchanged.
        UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();
        boolean done = false;
        try {
            while (!done) {
                // A tag is the field number shifted left by three bits, ORed with the wire type.
                // For example, 11 << 3 | 0 gives 88 for a varint.
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        done = true;
                        break;
                    // Field 11 with wire type 0 (varint): 11 * 8 + 0 = 88.
                    case 88: {

                        optionCount_ = input.readUInt32();
                        break;
                    }
                    // Field 12 with wire type 2 (length-delimited): 12 * 8 + 2 = 98.
                    case 98: {
                        // Bytes that are not valid UTF-8 make this read throw, so widgetId_ only
                        // ever holds well-formed text.
                        String s = input.readStringRequireUtf8();

                        widgetId_ = s;
                        break;
                    }
                    // Field 13 with wire type 2: 13 * 8 + 2 = 106.
                    case 106: {
                        String s = input.readStringRequireUtf8();

                        questionId_ = s;
                        break;
                    }
                    // Any other tag, including a known field number sent with a different wire
                    // type, is kept in unknownFields.
                    default: {
                        if (!parseUnknownField(
                                input, unknownFields, extensionRegistry, tag)) {
                            // parseUnknownField returns false when it meets an end-group tag,
                            // which ends this message.
                            done = true; // was an endgroup tag
                        }
                        break;
                    }
                }
            }
        } catch (InvalidProtocolBufferException e) {
            // Attaches the fields read so far, so that Builder.mergeFrom can still merge them
            // before passing the error on.
            throw e.setUnfinishedMessage(this);
        } catch (IOException e) {
            // Any other I/O failure is wrapped so that callers see one exception type, which still
            // carries the partial message.
            throw new InvalidProtocolBufferException(e)
                    .setUnfinishedMessage(this);
        } finally {
            // Runs on success and on failure alike, so even a partial message has its unknown
            // fields set.
            this.unknownFields = unknownFields.build();
            makeExtensionsImmutable();
        }
    }

    /**
     * The descriptor is held by DownMsg and is shared by the message and its Builder.
     */
    public static final Descriptors.Descriptor getDescriptor() {
        return DownMsg.internal_static_message_DownQuestionCreate_descriptor;
    }

    /**
     * Like the overloads that follow, this hands the input to PARSER; a failure surfaces as
     * InvalidProtocolBufferException.
     */
    public static DownQuestionCreate parseFrom(
            ByteBuffer data)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static DownQuestionCreate parseFrom(
            ByteBuffer data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static DownQuestionCreate parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static DownQuestionCreate parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static DownQuestionCreate parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static DownQuestionCreate parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    /**
     * Uses the InputStream variants, which report read failures as plain IOException.
     */
    public static DownQuestionCreate parseFrom(InputStream input)
            throws IOException {
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input);
    }

    public static DownQuestionCreate parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input, extensionRegistry);
    }

    /**
     * Reads a varint length prefix first and then only that many bytes, so several messages can
     * follow one another in one stream.
     */
    public static DownQuestionCreate parseDelimitedFrom(InputStream input)
            throws IOException {
        return GeneratedMessageV3
                .parseDelimitedWithIOException(PARSER, input);
    }

    public static DownQuestionCreate parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageV3
                .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }

    public static DownQuestionCreate parseFrom(CodedInputStream input)
            throws IOException {
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input);
    }

    public static DownQuestionCreate parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input, extensionRegistry);
    }

    /**
     * Calling toBuilder on the default instance gives an empty Builder without merging anything.
     */
    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    /**
     * Starts from defaults and merges the prototype, so only the prototype's non-default fields
     * are copied.
     */
    public static Builder newBuilder(DownQuestionCreate prototype) {
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    public static DownQuestionCreate getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<DownQuestionCreate> parser() {
        return PARSER;
    }

    @Override
    public final UnknownFieldSet getUnknownFields() {
        return this.unknownFields;
    }

    /**
     * Binds reflective field access to this class and Builder the first time it is used; later
     * calls reuse the same table.
     */
    @Override
    protected GeneratedMessageV3.FieldAccessorTable
    internalGetFieldAccessorTable() {
        return DownMsg.internal_static_message_DownQuestionCreate_fieldAccessorTable
                .ensureFieldAccessorsInitialized(
                        DownQuestionCreate.class, Builder.class);
    }

    /**
     * <code>uint32 optionCount = 11;</code>
     *
     * @return The optionCount.
     */
    @Override
    public int getOptionCount() {
        // Read by value; no conversion is done.
        return optionCount_;
    }

    /**
     * <code>string widgetId = 12;</code>
     *
     * @return The widgetId.
     */
    @Override
    public String getWidgetId() {
        // The field is read once into a local, so the type test and the cast see the same object
        // even if another thread swaps the cached form.
        Object ref = widgetId_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            // A ByteString is decoded once, and the String replaces it so that later calls skip
            // the decode.
            ByteString bs =
                    (ByteString) ref;
            String s = bs.toStringUtf8();
            widgetId_ = s;
            return s;
        }
    }

    /**
     * <code>string widgetId = 12;</code>
     *
     * @return The bytes for widgetId.
     */
    @Override
    public ByteString
    getWidgetIdBytes() {
        // Encodes the text to UTF-8 once and keeps the bytes, which writeTo and getSerializedSize
        // reuse.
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
     * <code>string questionId = 13;</code>
     *
     * @return The questionId.
     */
    @Override
    public String getQuestionId() {
        // Works the same way as getWidgetId: a cached ByteString is decoded once and replaced by
        // the String.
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
     * <code>string questionId = 13;</code>
     *
     * @return The bytes for questionId.
     */
    @Override
    public ByteString
    getQuestionIdBytes() {
        // Works the same way as getWidgetIdBytes: the first call caches the UTF-8 bytes for later
        // writes.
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
     * The message has no required fields, and no shown code stores 0 in the memo, so this returns
     * true.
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
     * Fields go out in field-number order, followed by any unknown fields kept from parsing.
     */
    @Override
    public void writeTo(CodedOutputStream output)
            throws IOException {
        // Fields at their default are not written, so a message with only defaults and no unknown
        // fields writes zero bytes.
        if (optionCount_ != 0) {
            output.writeUInt32(11, optionCount_);
        }
        // Checking emptiness through getWidgetIdBytes also caches the bytes that writeString then
        // uses.
        if (!getWidgetIdBytes().isEmpty()) {
            GeneratedMessageV3.writeString(output, 12, widgetId_);
        }
        if (!getQuestionIdBytes().isEmpty()) {
            GeneratedMessageV3.writeString(output, 13, questionId_);
        }
        unknownFields.writeTo(output);
    }

    @Override
    public int getSerializedSize() {
        // -1 means not yet computed. The result is computed once and then reused, which holds
        // because the message does not change after construction.
        int size = memoizedSize;
        if (size != -1) {
            return size;
        }

        size = 0;
        // computeUInt32Size counts the tag and the varint bytes. For example, optionCount 300
        // needs one tag byte and two value bytes, giving 3.
        if (optionCount_ != 0) {
            size += CodedOutputStream
                    .computeUInt32Size(11, optionCount_);
        }
        if (!getWidgetIdBytes().isEmpty()) {
            size += GeneratedMessageV3.computeStringSize(12, widgetId_);
        }
        if (!getQuestionIdBytes().isEmpty()) {
            size += GeneratedMessageV3.computeStringSize(13, questionId_);
        }
        // Unknown fields add their own encoded size, because writeTo writes them as well.
        size += unknownFields.getSerializedSize();
        memoizedSize = size;
        return size;
    }

    /**
     * Compares decoded text, so a field cached as a String equals the same text cached as a
     * ByteString.
     */
    @Override
    public boolean equals(final Object obj) {
        if (obj == this) {
            return true;
        }
        // Other message types fall back to the base comparison.
        if (!(obj instanceof DownQuestionCreate)) {
            return super.equals(obj);
        }
        DownQuestionCreate other = (DownQuestionCreate) obj;

        if (getOptionCount()
                != other.getOptionCount()) {
            return false;
        }
        if (!getWidgetId()
                .equals(other.getWidgetId())) {
            return false;
        }
        if (!getQuestionId()
                .equals(other.getQuestionId())) {
            return false;
        }
        // Two messages with equal known fields still differ if they kept different unknown fields.
        if (!unknownFields.equals(other.unknownFields)) {
            return false;
        }
        return true;
    }

    /**
     * The value is cached in memoizedHashCode, with 0 meaning not yet computed. If the hash itself
     * works out to 0, it is computed again on each call.
     */
    @Override
    public int hashCode() {
        if (memoizedHashCode != 0) {
            return memoizedHashCode;
        }
        int hash = 41;
        // Each field adds its number times 37 and then its value times 53. The numbers keep fields
        // apart, so the same value in a different field gives a different hash.
        hash = (19 * hash) + getDescriptor().hashCode();
        hash = (37 * hash) + OPTIONCOUNT_FIELD_NUMBER;
        hash = (53 * hash) + getOptionCount();
        hash = (37 * hash) + WIDGETID_FIELD_NUMBER;
        hash = (53 * hash) + getWidgetId().hashCode();
        hash = (37 * hash) + QUESTIONID_FIELD_NUMBER;
        hash = (53 * hash) + getQuestionId().hashCode();
        hash = (29 * hash) + unknownFields.hashCode();
        memoizedHashCode = hash;
        return hash;
    }

    @Override
    public Builder newBuilderForType() {
        return newBuilder();
    }

    /**
     * Any other instance is copied into a new Builder through mergeFrom.
     */
    @Override
    public Builder toBuilder() {
        return this == DEFAULT_INSTANCE
                ? new Builder() : new Builder().mergeFrom(this);
    }

    /**
     * The parent is handed to the base builder so that it can be told of changes.
     */
    @Override
    protected Builder newBuilderForType(
            GeneratedMessageV3.BuilderParent parent) {
        Builder builder = new Builder(parent);
        return builder;
    }

    @Override
    public Parser<DownQuestionCreate> getParserForType() {
        return PARSER;
    }

    @Override
    public DownQuestionCreate getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Protobuf type {@code com.galtabex.live.model.proto.message.DownQuestionCreate}
     */
    public static final class Builder extends
            GeneratedMessageV3.Builder<Builder> implements
            DownQuestionCreateOrBuilder {
        /**
         * The defaults match the message's, so clear() and a fresh Builder give the same state.
         */
        private int optionCount_;
        private Object widgetId_ = "";
        private Object questionId_ = "";

        // Construct using com.galtabex.live.model.proto.message.DownQuestionCreate.newBuilder()
        private Builder() {
            maybeForceBuilderInitialization();
        }

        /**
         * Used by newBuilderForType(parent), where this builder belongs to an enclosing one.
         */
        private Builder(
                GeneratedMessageV3.BuilderParent parent) {
            super(parent);
            maybeForceBuilderInitialization();
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return DownMsg.internal_static_message_DownQuestionCreate_descriptor;
        }

        @Override
        protected GeneratedMessageV3.FieldAccessorTable
        internalGetFieldAccessorTable() {
            return DownMsg.internal_static_message_DownQuestionCreate_fieldAccessorTable
                    .ensureFieldAccessorsInitialized(
                            DownQuestionCreate.class, Builder.class);
        }

        private void maybeForceBuilderInitialization() {
            if (GeneratedMessageV3
                    .alwaysUseFieldBuilders) {
            }
        }

        /**
         * Resets all three fields to their defaults after the base class clears its own state,
         * including unknown fields.
         */
        @Override
        public Builder clear() {
            super.clear();
            optionCount_ = 0;
            widgetId_ = "";
            questionId_ = "";
            return this;
        }

        @Override
        public Descriptors.Descriptor
        getDescriptorForType() {
            return DownMsg.internal_static_message_DownQuestionCreate_descriptor;
        }

        @Override
        public DownQuestionCreate getDefaultInstanceForType() {
            return DownQuestionCreate.getDefaultInstance();
        }

        /**
         * Since isInitialized returns true, this gives the same result as buildPartial.
         */
        @Override
        public DownQuestionCreate build() {
            DownQuestionCreate result = buildPartial();
            if (!result.isInitialized()) {
                throw newUninitializedMessageException(result);
            }
            return result;
        }

        /**
         * Copies the field references, String or ByteString as they stand. Both types are
         * immutable, so the builder and the new message can share them, and later setter calls
         * replace the builder's references without touching the message.
         */
        @Override
        public DownQuestionCreate buildPartial() {
            DownQuestionCreate result = new DownQuestionCreate(this);
            result.optionCount_ = optionCount_;
            result.widgetId_ = widgetId_;
            result.questionId_ = questionId_;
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
         * Another DownQuestionCreate goes through the typed merge below; any other message is
         * merged field by field by the base class.
         */
        @Override
        public Builder mergeFrom(Message other) {
            if (other instanceof DownQuestionCreate) {
                return mergeFrom((DownQuestionCreate) other);
            } else {
                super.mergeFrom(other);
                return this;
            }
        }

        /**
         * Only fields that differ from their defaults overwrite this builder. So merging a message
         * with optionCount 0 leaves a count of 5 at 5; use clearOptionCount to reset it.
         */
        public Builder mergeFrom(DownQuestionCreate other) {
            // Merging the default instance changes nothing, so the method returns at once.
            if (other == DownQuestionCreate.getDefaultInstance()) {
                return this;
            }
            if (other.getOptionCount() != 0) {
                setOptionCount(other.getOptionCount());
            }
            // Copies the stored object rather than the decoded String, which keeps any cached
            // form.
            if (!other.getWidgetId().isEmpty()) {
                widgetId_ = other.widgetId_;
                onChanged();
            }
            if (!other.getQuestionId().isEmpty()) {
                questionId_ = other.questionId_;
                onChanged();
            }
            // Adds the other message's unknown fields to this builder's unknown fields.
            this.mergeUnknownFields(other.unknownFields);
            onChanged();
            return this;
        }

        /**
         * There are no required fields, so every builder state can be built.
         */
        @Override
        public final boolean isInitialized() {
            return true;
        }

        /**
         * Parses a whole message and merges it, with the same rules as
         * mergeFrom(DownQuestionCreate).
         */
        @Override
        public Builder mergeFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            DownQuestionCreate parsedMessage = null;
            try {
                parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
                // On a parse error, the fields read before the failure are recovered from the
                // exception, merged in the finally block and then the error is passed on.
                // unwrapIOException returns the original IOException when one was wrapped.
                parsedMessage = (DownQuestionCreate) e.getUnfinishedMessage();
                throw e.unwrapIOException();
            } finally {
                // parsedMessage stays null only if no partial message could be recovered, in which
                // case nothing is merged.
                if (parsedMessage != null) {
                    mergeFrom(parsedMessage);
                }
            }
            return this;
        }

        /**
         * <code>uint32 optionCount = 11;</code>
         *
         * @return The optionCount.
         */
        @Override
        public int getOptionCount() {
            return optionCount_;
        }

        /**
         * <code>uint32 optionCount = 11;</code>
         *
         * @param value The optionCount to set.
         * @return This builder for chaining.
         */
        public Builder setOptionCount(int value) {

            // Any int is accepted, and a negative value is written as the unsigned number with the
            // same 32 bits.
            optionCount_ = value;
            onChanged();
            return this;
        }

        /**
         * <code>uint32 optionCount = 11;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearOptionCount() {

            optionCount_ = 0;
            onChanged();
            return this;
        }

        /**
         * <code>string widgetId = 12;</code>
         *
         * @return The widgetId.
         */
        @Override
        public String getWidgetId() {
            // Decodes a ByteString set through setWidgetIdBytes or copied by mergeFrom, and keeps
            // the String in its place.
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
         * <code>string widgetId = 12;</code>
         *
         * @param value The widgetId to set.
         * @return This builder for chaining.
         */
        public Builder setWidgetId(
                String value) {
            // Null is rejected here so that buildPartial never copies a null into the message.
            if (value == null) {
                throw new NullPointerException();
            }

            widgetId_ = value;
            onChanged();
            return this;
        }

        /**
         * <code>string widgetId = 12;</code>
         *
         * @return The bytes for widgetId.
         */
        @Override
        public ByteString
        getWidgetIdBytes() {
            // Caches the UTF-8 bytes in the builder in the same way as the message getter.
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
         * <code>string widgetId = 12;</code>
         *
         * @param value The bytes for widgetId to set.
         * @return This builder for chaining.
         */
        public Builder setWidgetIdBytes(
                ByteString value) {
            // Besides rejecting null, the setter refuses bytes that are not valid UTF-8, keeping
            // the same rule the parser applies.
            if (value == null) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);

            widgetId_ = value;
            onChanged();
            return this;
        }

        /**
         * <code>string widgetId = 12;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearWidgetId() {

            // getDefaultInstance() is the message's static method, and its widgetId is the empty
            // string.
            widgetId_ = getDefaultInstance().getWidgetId();
            onChanged();
            return this;
        }

        /**
         * <code>string questionId = 13;</code>
         *
         * @return The questionId.
         */
        @Override
        public String getQuestionId() {
            // Works the same way as the builder's getWidgetId.
            Object ref = questionId_;
            if (!(ref instanceof String)) {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                questionId_ = s;
                return s;
            } else {
                return (String) ref;
            }
        }

        /**
         * <code>string questionId = 13;</code>
         *
         * @param value The questionId to set.
         * @return This builder for chaining.
         */
        public Builder setQuestionId(
                String value) {
            // Rejects null for the same reason as setWidgetId.
            if (value == null) {
                throw new NullPointerException();
            }

            questionId_ = value;
            onChanged();
            return this;
        }

        /**
         * <code>string questionId = 13;</code>
         *
         * @return The bytes for questionId.
         */
        @Override
        public ByteString
        getQuestionIdBytes() {
            // Works the same way as the builder's getWidgetIdBytes.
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
         * <code>string questionId = 13;</code>
         *
         * @param value The bytes for questionId to set.
         * @return This builder for chaining.
         */
        public Builder setQuestionIdBytes(
                ByteString value) {
            // Rejects null and bytes that are not valid UTF-8, as setWidgetIdBytes does.
            if (value == null) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);

            questionId_ = value;
            onChanged();
            return this;
        }

        /**
         * <code>string questionId = 13;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearQuestionId() {

            // Resets to the default instance's empty string.
            questionId_ = getDefaultInstance().getQuestionId();
            onChanged();
            return this;
        }

        @Override
        public final Builder setUnknownFields(
                final UnknownFieldSet unknownFields) {
            return super.setUnknownFields(unknownFields);
        }

        /**
         * Merges these unknown fields with the ones already held instead of replacing them;
         * setUnknownFields replaces them.
         */
        @Override
        public final Builder mergeUnknownFields(
                final UnknownFieldSet unknownFields) {
            return super.mergeUnknownFields(unknownFields);
        }
    }

}

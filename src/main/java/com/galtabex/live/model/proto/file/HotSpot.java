/*
 * Holds one protobuf message with two proto3 scalar fields, an unsigned 32-bit timeline number
 * (field 1) and a UTF-8 text (field 2), and converts it to and from wire bytes. Reading goes
 * through PARSER into the private stream constructor, which fills the fields and keeps fields it
 * does not recognise. Writing goes through writeTo and getSerializedSize, and both skip fields
 * that hold their default value. A built instance does not change; the nested Builder gathers
 * values, merges other messages or streams, and hands the values to a new instance in
 * buildPartial. Text is kept as either a String or a ByteString, and each accessor converts to the
 * form it is asked for and caches it.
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

public final class HotSpot extends
        GeneratedMessageV3 implements
        HotSpotOrBuilder {
    private static final long serialVersionUID = 0L;
    public static final int TIMELINE_FIELD_NUMBER = 1;
    /**
     * Holds a uint32 from the wire in a Java int, so values above 2147483647 read back as negative
     * numbers; 0 is the default and is never written.
     */
    private int timeline_;
    public static final int TEXT_FIELD_NUMBER = 2;
    /**
     * Holds either a String or a UTF-8 ByteString; getText and getTextBytes swap it to the form
     * last requested, and volatile makes that swap visible to other threads.
     */
    private volatile Object text_;
    /**
     * -1 means not yet checked; isInitialized only ever moves it to 1.
     */
    private byte memoizedIsInitialized = -1;
    /**
     * Shared empty message (timeline 0, text ""); toBuilder and the Builder's mergeFrom compare
     * against it by identity to skip work.
     */
    private static final HotSpot DEFAULT_INSTANCE = new HotSpot();
    // Parses wire data through the stream constructor below
    private static final Parser<HotSpot> PARSER = new AbstractParser<HotSpot>() {
        @Override
        public HotSpot parsePartialFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return new HotSpot(input, extensionRegistry);
        }
    };

    /**
     * Used by Builder.buildPartial, which copies the field values in after this constructor
     * returns.
     */
    private HotSpot(GeneratedMessageV3.Builder<?> builder) {
        super(builder);
    }

    /**
     * Starts text at "" so a message with no field 2 on the wire reads as empty rather than null.
     */
    private HotSpot() {
        text_ = "";
    }

    @Override
    protected Object newInstance(
            UnusedPrivateParameter unused) {
        return new HotSpot();
    }

    @Override
    public final UnknownFieldSet getUnknownFields() {
        return this.unknownFields;
    }

    /**
     * Each tag is the field number shifted left three bits, OR'd with the wire type, so 8 is field
     * 1 as a varint and 18 is field 2 as length-delimited bytes.
     */
    private HotSpot(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        this();
        if(extensionRegistry == null) {
            throw new NullPointerException();
        } else {

            // Collects fields with any other tag, including a known number with an unexpected wire
            // type, so they are written back out unchanged.
            UnknownFieldSet.Builder unknownFields_ = UnknownFieldSet.newBuilder();
            boolean done = false;

            try {
                while(!done) {
                    int tag = input.readTag();
                    switch(tag) {
                        case 0:
                            done = true;
                            break;
                        case 8:
                            // A later occurrence of field 1 overwrites an earlier one, so the last
                            // value on the wire wins.
                            this.timeline_ =
                                    input.readUInt32();
                            break;
                        case 18:
                            // Invalid UTF-8 makes this throw InvalidProtocolBufferException rather
                            // than storing garbled text.
                            String s = input.readStringRequireUtf8();
                            this.text_ = s;
                            break;
                        default:
                            // parseUnknownField returns false on an end-group tag, which ends this
                            // message.
                            if(!parseUnknownField(input, unknownFields_, extensionRegistry, tag)) {
                                done = true;
                            }
                            break;
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                // Attaches the partly filled message so callers such as Builder.mergeFrom can
                // still recover the fields read before the error.
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                throw (new InvalidProtocolBufferException(e)).setUnfinishedMessage(this);
            } finally {
                // Runs on success and on failure, so even a partial message carries the unknown
                // fields read so far.
                this.unknownFields = unknownFields_.build();
                this.makeExtensionsImmutable();
            }
        }
    }

    public static final Descriptors.Descriptor getDescriptor() {
        return KrfMetadata.internal_static_krf_HotSpot_descriptor;
    }

    @Override
    protected FieldAccessorTable internalGetFieldAccessorTable() {
        return KrfMetadata.internal_static_krf_HotSpot_fieldAccessorTable.ensureFieldAccessorsInitialized(HotSpot.class, HotSpot.Builder.class);
    }

    @Override
    public int getTimeline() {
        return this.timeline_;
    }

    @Override
    public String getText() {
        // Decodes a ByteString once and caches the String, so repeat calls do not decode again.
        Object ref = this.text_;
        if(ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            this.text_ = s;
            return s;
        }
    }

    @Override
    public ByteString getTextBytes() {
        Object ref = this.text_;
        if(ref instanceof String) {
            // Encodes once and caches the bytes; writeTo and getSerializedSize call this on every
            // use to test for emptiness.
            ByteString b = ByteString.copyFromUtf8((String) ref);
            this.text_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    @Override
    public final boolean isInitialized() {
        // The message has no required fields, so after the first call this returns true every
        // time.
        byte isInitialized = this.memoizedIsInitialized;
        if(isInitialized == 1) {
            return true;
        } else if(isInitialized == 0) {
            return false;
        } else {
            this.memoizedIsInitialized = 1;
            return true;
        }
    }

    @Override
    public void writeTo(CodedOutputStream output)
            throws IOException {
        // Skips defaults as proto3 does: a message with timeline 0 and text "" writes only its
        // unknown fields, which may be zero bytes.
        if(this.timeline_ != 0) {
            output.writeUInt32(1, this.timeline_);
        }

        if(!this.getTextBytes().isEmpty()) {
            // Passes text_ in whichever form it holds, String or ByteString.
            writeString(output, 2, this.text_);
        }

        this.unknownFields.writeTo(output);
    }

    @Override
    public int getSerializedSize() {
        // memoizedSize is -1 until the first call, and the fields never change afterwards, so the
        // cached size stays valid. Example: timeline 5 and text "ab" give 1 tag byte and 1 varint
        // byte, then 1 tag byte, 1 length byte and 2 data bytes, 6 in total.
        int size = this.memoizedSize;
        if(size != -1) {
            return size;
        } else {
            int size1 = 0;
            if(this.timeline_ != 0) {
                size1 = size1 + CodedOutputStream.computeUInt32Size(1, this.timeline_);
            }

            if(!this.getTextBytes().isEmpty()) {
                size1 += computeStringSize(2, this.text_);
            }

            size1 += this.unknownFields.getSerializedSize();
            this.memoizedSize = size1;
            return size1;
        }
    }

    @Override
    public boolean equals(final Object obj) {
        if(obj == this) {
            return true;
        } else if(!(obj instanceof HotSpot)) {
            return super.equals(obj);
        } else {
            // Text is compared through getText, so a String form and a ByteString form of the same
            // text count as equal.
            HotSpot other = (HotSpot) obj;
            if(this.getTimeline() != other.getTimeline()) {
                return false;
            } else if(!this.getText().equals(other.getText())) {
                return false;
            } else if(!this.unknownFields.equals(other.unknownFields)) {
                return false;
            } else {
                return true;
            }
        }
    }

    @Override
    public int hashCode() {
        // Zero means not yet computed; mixing in the descriptor and the field numbers 1 and 2 ties
        // the hash to this message type as well as its values.
        if(this.memoizedHashCode != 0) {
            return this.memoizedHashCode;
        } else {
            byte hash = 41;
            int hash1 = 19 * hash + getDescriptor().hashCode();
            hash1 = 37 * hash1 + 1;
            hash1 = 53 * hash1 + this.getTimeline();
            hash1 = 37 * hash1 + 2;
            hash1 = 53 * hash1 + this.getText().hashCode();
            hash1 = 29 * hash1 + this.unknownFields.hashCode();
            return this.memoizedHashCode = hash1;
        }
    }

    public static HotSpot parseFrom(ByteBuffer data)
            throws InvalidProtocolBufferException {
        // The byte-array, ByteString and ByteBuffer forms throw InvalidProtocolBufferException on
        // malformed or truncated data.
        return PARSER.parseFrom(data);
    }

    public static HotSpot parseFrom(ByteBuffer data,
                                      ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static HotSpot parseFrom(ByteString data)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static HotSpot parseFrom(ByteString data,
                                      ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static HotSpot parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static HotSpot parseFrom(byte[] data,
                                      ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static HotSpot parseFrom(InputStream input)
            throws IOException {
        // The InputStream forms rethrow a failed read as the underlying IOException instead of
        // wrapping it.
        return GeneratedMessageV3.parseWithIOException(PARSER, input);
    }

    public static HotSpot parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
    }

    public static HotSpot parseDelimitedFrom(InputStream input)
            throws IOException {
        // Reads a varint length prefix first, then exactly that many bytes as one message, so
        // several messages can follow one another in a stream.
        return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
    }

    public static HotSpot parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }

    public static HotSpot parseFrom(CodedInputStream input)
            throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, input);
    }

    public static HotSpot parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
    }

    @Override
    public HotSpot.Builder newBuilderForType() {
        return newBuilder();
    }

    public static HotSpot.Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static HotSpot.Builder newBuilder(HotSpot prototype) {
        // Takes over every non-default field of prototype plus its unknown fields.
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    @Override
    public HotSpot.Builder toBuilder() {
        // The default instance has nothing to copy, so it gets a fresh builder without a merge.
        return this == DEFAULT_INSTANCE ? new HotSpot.Builder() : (new HotSpot.Builder()).mergeFrom(this);
    }

    @Override
    protected HotSpot.Builder newBuilderForType(
            BuilderParent parent) {
        // The parent is notified of changes when this builder sits inside an enclosing message's
        // builder.
        HotSpot.Builder builder = new HotSpot.Builder(parent);
        return builder;
    }

    public static HotSpot getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<HotSpot> parser() {
        return PARSER;
    }

    @Override
    public Parser<HotSpot> getParserForType() {
        return PARSER;
    }

    @Override
    public HotSpot getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    public static final class Builder extends GeneratedMessageV3.Builder<HotSpot.Builder> implements HotSpotOrBuilder {
        /**
         * The builder's own copies of the fields; buildPartial copies them into a new message, so
         * later edits to the builder leave messages already built unchanged.
         */
        private int timeline_;
        private Object text_ = "";

        public static final Descriptors.Descriptor getDescriptor() {
            return KrfMetadata.internal_static_krf_HotSpot_descriptor;
        }

        @Override
        protected FieldAccessorTable internalGetFieldAccessorTable() {
            return KrfMetadata.internal_static_krf_HotSpot_fieldAccessorTable.ensureFieldAccessorsInitialized(HotSpot.class, HotSpot.Builder.class);
        }

        private Builder() {
            this.maybeForceBuilderInitialization();
        }

        private Builder(BuilderParent parent) {
            super(parent);
            this.maybeForceBuilderInitialization();
        }

        private void maybeForceBuilderInitialization() {
            boolean alwaysUseFieldBuilders = HotSpot.alwaysUseFieldBuilders;
        }

        @Override
        public HotSpot.Builder clear() {
            super.clear();
            // Resets both fields to the same values the empty default message holds.
            this.timeline_ = 0;
            this.text_ = "";
            return this;
        }

        @Override
        public Descriptors.Descriptor
        getDescriptorForType() {
            return KrfMetadata.internal_static_krf_HotSpot_descriptor;
        }

        @Override
        public HotSpot getDefaultInstanceForType() {
            return HotSpot.getDefaultInstance();
        }

        @Override
        public HotSpot build() {
            // This check does not throw for this message, because isInitialized on a built HotSpot
            // returns true every time.
            HotSpot result = this.buildPartial();
            if(!result.isInitialized()) {
                throw newUninitializedMessageException(result);
            } else {
                return result;
            }
        }

        @Override
        public HotSpot buildPartial() {
            HotSpot result = new HotSpot(this);
            result.timeline_ = this.timeline_;
            // Copies text_ in its current form, String or ByteString; both are immutable, so the
            // builder and the message can share it.
            result.text_ = this.text_;
            this.onBuilt();
            return result;
        }

        @Override
        public HotSpot.Builder clone() {
            return super.clone();
        }

        @Override
        public HotSpot.Builder setField(
                Descriptors.FieldDescriptor field,
                Object value) {
            return super.setField(field, value);
        }

        @Override
        public HotSpot.Builder clearField(
                Descriptors.FieldDescriptor field) {
            return super.clearField(field);
        }

        @Override
        public HotSpot.Builder clearOneof(
                Descriptors.OneofDescriptor oneof) {
            return super.clearOneof(oneof);
        }

        @Override
        public HotSpot.Builder setRepeatedField(
                Descriptors.FieldDescriptor field,
                int index,
                Object value) {
            return super.setRepeatedField(field, index, value);
        }

        @Override
        public HotSpot.Builder addRepeatedField(
                Descriptors.FieldDescriptor field,
                Object value) {
            return super.addRepeatedField(field, value);
        }

        @Override
        public HotSpot.Builder mergeFrom(Message other) {
            // Another HotSpot takes the typed path below; other message types go through the
            // superclass merge, which matches fields by descriptor.
            if(other instanceof HotSpot) {
                return this.mergeFrom((HotSpot) other);
            } else {
                super.mergeFrom(other);
                return this;
            }
        }

        public HotSpot.Builder mergeFrom(HotSpot other) {
            // Only non-default values are copied, so a merge can never reset timeline to 0 or text
            // to ""; clearTimeline and clearText do that. Example: merging {timeline 0, text "x"}
            // into {timeline 7, text "y"} gives {timeline 7, text "x"}.
            if(other == HotSpot.getDefaultInstance()) {
                return this;
            } else {
                if(other.getTimeline() != 0) {
                    this.setTimeline(other.getTimeline());
                }

                if(!other.getText().isEmpty()) {
                    // other.getText() has just replaced a ByteString in other with its decoded
                    // String, so this copies that String.
                    this.text_ = other.text_;
                    this.onChanged();
                }

                // Unknown fields from other are added to the ones already held, not swapped in.
                this.mergeUnknownFields(other.unknownFields);
                this.onChanged();
                return this;
            }
        }

        @Override
        public final boolean isInitialized() {
            return true;
        }

        @Override
        public HotSpot.Builder mergeFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            // Stays null if parsing fails before any message exists, in which case nothing is
            // merged.
            HotSpot parsedMessage = null;

            try {
                parsedMessage = (HotSpot) HotSpot.PARSER.parsePartialFrom(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
                // The fields read before the error are merged in the finally block before the
                // exception leaves, so the builder keeps them even though the call throws.
                parsedMessage = (HotSpot) e.getUnfinishedMessage();
                // Rethrows the original IOException when the failure came from the stream rather
                // than from bad data.
                throw e.unwrapIOException();
            } finally {
                if(parsedMessage != null) {
                    this.mergeFrom(parsedMessage);
                }

            }

            return this;
        }

        @Override
        public int getTimeline() {
            return this.timeline_;
        }

        public HotSpot.Builder setTimeline(int value) {
            // Any int is accepted; a negative value goes on the wire as the unsigned 32-bit number
            // with the same bits, for example -1 as 4294967295.
            this.timeline_ = value;
            this.onChanged();
            return this;
        }

        public HotSpot.Builder clearTimeline() {
            this.timeline_ = 0;
            this.onChanged();
            return this;
        }

        @Override
        public String getText() {
            Object ref = this.text_;
            if(!(ref instanceof String)) {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                this.text_ = s;
                return s;
            } else {
                return (String) ref;
            }
        }

        @Override
        public ByteString getTextBytes() {
            Object ref = this.text_;
            if(ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.text_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        public HotSpot.Builder setText(String value) {
            // Null is rejected, while an empty string is accepted and leaves field 2 off the wire.
            if(value == null) {
                throw new NullPointerException();
            } else {
                this.text_ = value;
                this.onChanged();
                return this;
            }
        }

        public HotSpot.Builder clearText() {
            // Uses the default instance's text, "", so a cleared builder matches a fresh one.
            this.text_ = HotSpot.getDefaultInstance().getText();
            this.onChanged();
            return this;
        }

        public HotSpot.Builder setTextBytes(ByteString value) {
            if(value == null) {
                throw new NullPointerException();
            } else {
                // Rejects bytes that are not valid UTF-8 before storing them, so getText only
                // decodes valid UTF-8 here.
                checkByteStringIsUtf8(value);
                this.text_ = value;
                this.onChanged();
                return this;
            }
        }

        @Override
        public final HotSpot.Builder setUnknownFields(
                UnknownFieldSet unknownFields) {
            // Replaces all unknown fields held by the builder with the given set, unlike
            // mergeUnknownFields below, which adds to them.
            return super.setUnknownFields(unknownFields);
        }

        @Override
        public final HotSpot.Builder mergeUnknownFields(
                UnknownFieldSet unknownFields) {
            return super.mergeUnknownFields(unknownFields);
        }
    }
}

/*
 * Defines a protocol buffers message with four UTF-8 string fields (id, name, zipName, md5) and a
 * repeated list of IndexNode messages, as a read-only message class plus a mutable Builder.
 * Incoming bytes are decoded by a private constructor that loops over wire tags; PARSER wraps that
 * constructor, and every static parseFrom and parseDelimitedFrom overload goes through PARSER.
 * writeTo and getSerializedSize encode the same fields back in field-number order and skip empty
 * strings. Each string field is stored as either a String or a ByteString, and its paired getters
 * convert lazily and cache whichever form they last produced. Descriptors and reflection accessor
 * tables come from OfflineSignal.
 */
package com.galtabex.live.discuss.packet;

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
 * Callers get no setters on this class; a changed copy is made through toBuilder or newBuilder,
 * edited, and built into a new instance.
 */
public final class ClassMeta extends GeneratedMessageV3
        implements ClassMetaOrBuilder {
    private static final long serialVersionUID = 0L;

    /**
     * Called only from Builder.buildPartial, which assigns every field of the new instance right
     * after this call.
     */
    private ClassMeta(GeneratedMessageV3.Builder<?> builder) {
        super(builder);
    }

    /**
     * Sets the proto3 defaults, empty strings and an empty list, so getters never see null;
     * DEFAULT_INSTANCE, newInstance and the parsing constructor (through this()) all start from
     * here.
     */
    private ClassMeta() {
        id_ = "";
        name_ = "";
        classIndex_ = Collections.emptyList();
        zipName_ = "";
        md5_ = "";
    }

    /**
     * Lets the library create a blank instance reflectively; it carries the same defaults as the
     * no-argument constructor.
     */
    @Override
    protected Object newInstance(GeneratedMessageV3.UnusedPrivateParameter unused) {
        return new ClassMeta();
    }

    /**
     * Holds any fields read from the wire whose tags the parser did not recognise, so that writeTo
     * can emit them again unchanged.
     */
    @Override
    public final UnknownFieldSet getUnknownFields() {
        return unknownFields;
    }

    /**
     * Reads fields until readTag returns 0 at end of input, or until parseUnknownField meets an
     * end-group tag and returns false. Each handled case stores the value directly in this
     * instance, so a partly read message can be attached to an exception.
     */
    private ClassMeta(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        this();
        // throw null raises a NullPointerException, so a missing registry fails before any byte is
        // read.
        if (extensionRegistry == null) {
            throw null;
        }
        // Bit 0 records that classIndex_ was replaced by a fresh ArrayList in this parse; the
        // finally block freezes the list only when that happened.
        int mutable_bitField0_ = 0;
        UnknownFieldSet.Builder unknownFields =
                UnknownFieldSet.newBuilder();
        try {
            boolean done = false;
            while (!done) {
                int tag = input.readTag();
                // A tag is the field number shifted left by three, ORed with the wire type; every
                // field here is length-delimited (type 2), so field 1 gives 10, field 2 gives 18,
                // field 3 gives 26, field 4 gives 34 and field 6 gives 50.
                switch (tag) {
                    case 0:
                        done = true;
                        break;
                    default:
                        // Tags not matched below, including valid fields of other types, are kept
                        // in unknownFields rather than dropped.
                        if (!parseUnknownField(
                                input, unknownFields, extensionRegistry, tag)) {
                            done = true;
                        }
                        break;
                    case 10:
                        // readStringRequireUtf8 throws InvalidProtocolBufferException on invalid
                        // UTF-8, so a bad string aborts the whole parse.
                        String s = input.readStringRequireUtf8();

                        // A field that appears twice is simply overwritten, so the last occurrence
                        // on the wire wins.
                        id_ = s;
                        break;
                    case 18:
                        String s1 = input.readStringRequireUtf8();

                        name_ = s1;
                        break;
                    case 26:
                        // this() left classIndex_ as the shared empty list, which cannot be added
                        // to, so the first element swaps in a private ArrayList. With three
                        // records tagged 26 the list ends with three IndexNodes in wire order.
                        if ((mutable_bitField0_ & 0x00000001) == 0) {
                            classIndex_ = new ArrayList<IndexNode>();
                            mutable_bitField0_ |= 0x00000001;
                        }
                        classIndex_.add(
                                input.readMessage(IndexNode.parser(), extensionRegistry));
                        break;
                    case 34:
                        String s2 = input.readStringRequireUtf8();

                        zipName_ = s2;
                        break;
                    case 50:
                        String s3 = input.readStringRequireUtf8();

                        md5_ = s3;
                        break;
                }
            }
        } catch (InvalidProtocolBufferException e) {
            // The partly filled instance is attached so Builder.mergeFrom can still merge the
            // fields that were read before the failure.
            throw e.setUnfinishedMessage(this);
        } catch (IOException e) {
            // Other I/O errors are wrapped so this constructor only throws
            // InvalidProtocolBufferException, again carrying the partial message.
            throw new InvalidProtocolBufferException(e).setUnfinishedMessage(this);
        } finally {
            // Runs on success and on failure alike, so even a partly parsed message exposes an
            // unmodifiable list and built unknown fields.
            if ((mutable_bitField0_ & 0x00000001) != 0) {
                classIndex_ = Collections.unmodifiableList(classIndex_);
            }
            this.unknownFields = unknownFields.build();
            makeExtensionsImmutable();
        }
    }

    /**
     * The descriptor describes the fields for reflection; it is shared with the Builder's
     * getDescriptor.
     */
    public static final Descriptors.Descriptor
    getDescriptor() {
        return OfflineSignal.internal_static_message_ClassMeta_descriptor;
    }

    /**
     * The accessor table is initialised lazily on first use and then backs the reflective getField
     * and setField paths.
     */
    @Override
    protected GeneratedMessageV3.FieldAccessorTable
    internalGetFieldAccessorTable() {
        return OfflineSignal.internal_static_message_ClassMeta_fieldAccessorTable
                .ensureFieldAccessorsInitialized(
                        ClassMeta.class, Builder.class);
    }

    /**
     * Field number constants match the tag numbers in the parser and feed hashCode.
     */
    public static final int ID_FIELD_NUMBER = 1;
    /**
     * Holds either a String or a ByteString; volatile so a form cached by one thread's getter is
     * visible to other threads.
     */
    private volatile Object id_;

    @Override
    public String getId() {
        Object ref = id_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs =
                    (ByteString) ref;
            String s = bs.toStringUtf8();
            id_ = s;
            return s;
        }
    }

    @Override
    public ByteString getIdBytes() {
        Object ref = id_;
        if (ref instanceof String) {
            ByteString b =
                    ByteString.copyFromUtf8((String) ref);
            id_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    public static final int NAME_FIELD_NUMBER = 2;
    /**
     * Same String-or-ByteString storage and lazy conversion as id_.
     */
    private volatile Object name_;

    @Override
    public String getName() {
        Object ref = name_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs =
                    (ByteString) ref;
            String s = bs.toStringUtf8();
            name_ = s;
            return s;
        }
    }

    @Override
    public ByteString getNameBytes() {
        Object ref = name_;
        if (ref instanceof String) {
            ByteString b =
                    ByteString.copyFromUtf8((String) ref);
            name_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    public static final int CLASSINDEX_FIELD_NUMBER = 3;
    /**
     * In a built message this is the constructor's empty list, an unmodifiable list from parsing,
     * or the list handed over by Builder.buildPartial.
     */
    private List<IndexNode> classIndex_;

    @Override
    public List<IndexNode> getClassIndexList() {
        return classIndex_;
    }

    @Override
    public List<? extends IndexNodeOrBuilder>
    getClassIndexOrBuilderList() {
        return classIndex_;
    }

    @Override
    public int getClassIndexCount() {
        return classIndex_.size();
    }

    @Override
    public IndexNode getClassIndex(int index) {
        return classIndex_.get(index);
    }

    @Override
    public IndexNodeOrBuilder getClassIndexOrBuilder(
            int index) {
        return classIndex_.get(index);
    }

    public static final int ZIPNAME_FIELD_NUMBER = 4;
    /**
     * Same String-or-ByteString storage and lazy conversion as id_.
     */
    private volatile Object zipName_;

    @Override
    public String getZipName() {
        Object ref = zipName_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs =
                    (ByteString) ref;
            String s = bs.toStringUtf8();
            zipName_ = s;
            return s;
        }
    }

    @Override
    public ByteString getZipNameBytes() {
        Object ref = zipName_;
        if (ref instanceof String) {
            ByteString b =
                    ByteString.copyFromUtf8((String) ref);
            zipName_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    public static final int MD5_FIELD_NUMBER = 6;
    /**
     * Same String-or-ByteString storage and lazy conversion as id_.
     */
    private volatile Object md5_;

    @Override
    public String getMd5() {
        Object ref = md5_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs =
                    (ByteString) ref;
            String s = bs.toStringUtf8();
            md5_ = s;
            return s;
        }
    }

    @Override
    public ByteString getMd5Bytes() {
        Object ref = md5_;
        if (ref instanceof String) {
            ByteString b =
                    ByteString.copyFromUtf8((String) ref);
            md5_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    /**
     * Cache for isInitialized: -1 means not yet checked, 1 means true and 0 means false.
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

        memoizedIsInitialized = 1;
        return true;
    }

    @Override
    public void writeTo(CodedOutputStream output)
            throws IOException {
        if (!getIdBytes().isEmpty()) {
            GeneratedMessageV3.writeString(output, 1, id_);
        }
        if (!getNameBytes().isEmpty()) {
            GeneratedMessageV3.writeString(output, 2, name_);
        }
        // Each list element becomes its own tag-26 record, which is how the parser can rebuild the
        // list by appending.
        for (int i = 0; i < classIndex_.size(); i++) {
            output.writeMessage(3, classIndex_.get(i));
        }
        if (!getZipNameBytes().isEmpty()) {
            GeneratedMessageV3.writeString(output, 4, zipName_);
        }
        if (!getMd5Bytes().isEmpty()) {
            GeneratedMessageV3.writeString(output, 6, md5_);
        }
        unknownFields.writeTo(output);
    }

    @Override
    public int getSerializedSize() {
        int size = memoizedSize;
        if (size != -1) {
            return size;
        }

        size = 0;
        if (!getIdBytes().isEmpty()) {
            size += GeneratedMessageV3.computeStringSize(1, id_);
        }
        if (!getNameBytes().isEmpty()) {
            size += GeneratedMessageV3.computeStringSize(2, name_);
        }
        for (int i = 0; i < classIndex_.size(); i++) {
            size += CodedOutputStream
                    .computeMessageSize(3, classIndex_.get(i));
        }
        if (!getZipNameBytes().isEmpty()) {
            size += GeneratedMessageV3.computeStringSize(4, zipName_);
        }
        if (!getMd5Bytes().isEmpty()) {
            size += GeneratedMessageV3.computeStringSize(6, md5_);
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
        if (!(obj instanceof ClassMeta)) {
            return super.equals(obj);
        }
        ClassMeta other = (ClassMeta) obj;

        if (!getId()
                .equals(other.getId())) return false;
        if (!getName()
                .equals(other.getName())) return false;
        if (!getClassIndexList()
                .equals(other.getClassIndexList())) return false;
        if (!getZipName()
                .equals(other.getZipName())) return false;
        if (!getMd5()
                .equals(other.getMd5())) return false;
        // Unknown fields count too, so two messages equal in known fields but carrying different
        // unrecognised data are not equal.
        if (!unknownFields.equals(other.unknownFields)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        if (memoizedHashCode != 0) {
            return memoizedHashCode;
        }
        int hash = 41;
        hash = (19 * hash) + getDescriptor().hashCode();
        hash = (37 * hash) + ID_FIELD_NUMBER;
        hash = (53 * hash) + getId().hashCode();
        hash = (37 * hash) + NAME_FIELD_NUMBER;
        hash = (53 * hash) + getName().hashCode();
        if (getClassIndexCount() > 0) {
            hash = (37 * hash) + CLASSINDEX_FIELD_NUMBER;
            hash = (53 * hash) + getClassIndexList().hashCode();
        }
        hash = (37 * hash) + ZIPNAME_FIELD_NUMBER;
        hash = (53 * hash) + getZipName().hashCode();
        hash = (37 * hash) + MD5_FIELD_NUMBER;
        hash = (53 * hash) + getMd5().hashCode();
        hash = (29 * hash) + unknownFields.hashCode();
        memoizedHashCode = hash;
        return hash;
    }

    public static ClassMeta parseFrom(
            ByteBuffer data)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static ClassMeta parseFrom(
            ByteBuffer data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static ClassMeta parseFrom(ByteString data)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static ClassMeta parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static ClassMeta parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static ClassMeta parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static ClassMeta parseFrom(InputStream input)
            throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, input);
    }

    public static ClassMeta parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
    }

    public static ClassMeta parseDelimitedFrom(InputStream input)
            throws IOException {
        return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
    }

    public static ClassMeta parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }

    public static ClassMeta parseFrom(
            CodedInputStream input)
            throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, input);
    }

    public static ClassMeta parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
    }

    @Override
    public Builder newBuilderForType() {
        return newBuilder();
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(ClassMeta prototype) {
        // Starts from an empty Builder and copies in the prototype's non-empty fields, list
        // elements and unknown fields.
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    @Override
    public Builder toBuilder() {
        return this == DEFAULT_INSTANCE
                ? new Builder() : new Builder().mergeFrom(this);
    }

    @Override
    protected Builder newBuilderForType(
            BuilderParent parent) {
        Builder builder = new Builder(parent);
        return builder;
    }

    /**
     * Mutable counterpart of ClassMeta. Bit 0 of bitField0_ means classIndex_ is a private
     * ArrayList owned by this builder; when the bit is clear the list may be shared, either the
     * empty list or a list taken from a message, and is copied before any write.
     */
    public static final class Builder extends
            GeneratedMessageV3.Builder<Builder> implements
            ClassMetaOrBuilder {
        private int bitField0_;

        public static final Descriptors.Descriptor
        getDescriptor() {
            return OfflineSignal.internal_static_message_ClassMeta_descriptor;
        }

        @Override
        protected FieldAccessorTable
        internalGetFieldAccessorTable() {
            return OfflineSignal.internal_static_message_ClassMeta_fieldAccessorTable
                    .ensureFieldAccessorsInitialized(
                            ClassMeta.class, Builder.class);
        }

        private Builder() {
            maybeForceBuilderInitialization();
        }

        private Builder(
                BuilderParent parent) {
            super(parent);
            maybeForceBuilderInitialization();
        }

        private void maybeForceBuilderInitialization() {
            // When the library flag alwaysUseFieldBuilders is set, the nested list builder is
            // created at construction instead of on first demand.
            if (ClassMeta.alwaysUseFieldBuilders) {
                getClassIndexFieldBuilder();
            }
        }

        @Override
        public Builder clear() {
            super.clear();
            id_ = "";

            name_ = "";

            if (classIndexBuilder_ == null) {
                classIndex_ = Collections.emptyList();
                bitField0_ = (bitField0_ & ~0x00000001);
            } else {
                classIndexBuilder_.clear();
            }
            zipName_ = "";

            md5_ = "";

            return this;
        }

        @Override
        public Descriptors.Descriptor
        getDescriptorForType() {
            return OfflineSignal.internal_static_message_ClassMeta_descriptor;
        }

        @Override
        public ClassMeta getDefaultInstanceForType() {
            return ClassMeta.getDefaultInstance();
        }

        @Override
        public ClassMeta build() {
            ClassMeta result = buildPartial();
            if (!result.isInitialized()) {
                throw newUninitializedMessageException(result);
            }
            return result;
        }

        @Override
        public ClassMeta buildPartial() {
            ClassMeta result = new ClassMeta(this);
            int from_bitField0_ = bitField0_;
            result.id_ = id_;
            result.name_ = name_;
            if (classIndexBuilder_ == null) {
                if (((bitField0_ & 0x00000001) != 0)) {
                    classIndex_ = Collections.unmodifiableList(classIndex_);
                    bitField0_ = (bitField0_ & ~0x00000001);
                }
                result.classIndex_ = classIndex_;
            } else {
                result.classIndex_ = classIndexBuilder_.build();
            }
            result.zipName_ = zipName_;
            result.md5_ = md5_;
            onBuilt();
            return result;
        }

        @Override
        public Builder clone() {
            return super.clone();
        }

        /**
         * These reflective overrides only narrow the return type to Builder and leave the
         * behaviour to the superclass.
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
            if (other instanceof ClassMeta) {
                return mergeFrom((ClassMeta) other);
            } else {
                super.mergeFrom(other);
                return this;
            }
        }

        /**
         * Non-empty strings overwrite, empty ones leave the builder's value as it is, and lists
         * are concatenated. Example: with the builder's name "x" and the other's name "" and id
         * "y", name stays "x" and id becomes "y". Merging the default instance returns at once.
         */
        public Builder mergeFrom(ClassMeta other) {
            if (other == ClassMeta.getDefaultInstance()) return this;
            if (!other.getId().isEmpty()) {
                id_ = other.id_;
                onChanged();
            }
            if (!other.getName().isEmpty()) {
                name_ = other.name_;
                onChanged();
            }
            if (classIndexBuilder_ == null) {
                if (!other.classIndex_.isEmpty()) {
                    // An empty builder list simply adopts the other message's list without
                    // copying; clearing bit 0 makes any later edit copy it first.
                    if (classIndex_.isEmpty()) {
                        classIndex_ = other.classIndex_;
                        bitField0_ = (bitField0_ & ~0x00000001);
                    } else {
                        ensureClassIndexIsMutable();
                        classIndex_.addAll(other.classIndex_);
                    }
                    onChanged();
                }
            } else {
                if (!other.classIndex_.isEmpty()) {
                    // An empty nested builder is disposed of and the other list adopted the same
                    // way; a nested builder is created again only when alwaysUseFieldBuilders is
                    // set.
                    if (classIndexBuilder_.isEmpty()) {
                        classIndexBuilder_.dispose();
                        classIndexBuilder_ = null;
                        classIndex_ = other.classIndex_;
                        bitField0_ = (bitField0_ & ~0x00000001);
                        classIndexBuilder_ =
                                ClassMeta.alwaysUseFieldBuilders ?
                                        getClassIndexFieldBuilder() : null;
                    } else {
                        classIndexBuilder_.addAllMessages(other.classIndex_);
                    }
                }
            }
            if (!other.getZipName().isEmpty()) {
                zipName_ = other.zipName_;
                onChanged();
            }
            if (!other.getMd5().isEmpty()) {
                md5_ = other.md5_;
                onChanged();
            }
            // Unknown fields from the other message are merged in too, and onChanged is called
            // even when nothing else changed.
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
            ClassMeta parsedMessage = null;
            try {
                parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
                parsedMessage = (ClassMeta) e.getUnfinishedMessage();
                throw e.unwrapIOException();
            } finally {
                if (parsedMessage != null) {
                    mergeFrom(parsedMessage);
                }
            }
            return this;
        }

        /**
         * Builder copy of the id field, String or ByteString like the message's, converted lazily
         * by the two getters below.
         */
        private Object id_ = "";

        @Override
        public String getId() {
            Object ref = id_;
            if (!(ref instanceof String)) {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                id_ = s;
                return s;
            } else {
                return (String) ref;
            }
        }

        @Override
        public ByteString getIdBytes() {
            Object ref = id_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                id_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        public Builder setId(String value) {
            // A null value raises a NullPointerException; a String needs no UTF-8 check.
            if (value == null) {
                throw null;
            }

            id_ = value;
            onChanged();
            return this;
        }

        public Builder clearId() {

            // Resets to the default instance's value, the empty string, which writeTo then omits.
            id_ = getDefaultInstance().getId();
            onChanged();
            return this;
        }

        public Builder setIdBytes(ByteString value) {
            if (value == null) {
                throw null;
            }
            // Bytes that are not valid UTF-8 are rejected with an exception before they are
            // stored.
            checkByteStringIsUtf8(value);

            id_ = value;
            onChanged();
            return this;
        }

        /**
         * Builder copy of the name field, handled exactly like id_.
         */
        private Object name_ = "";

        @Override
        public String getName() {
            Object ref = name_;
            if (!(ref instanceof String)) {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                name_ = s;
                return s;
            } else {
                return (String) ref;
            }
        }

        @Override
        public ByteString getNameBytes() {
            Object ref = name_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                name_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        public Builder setName(String value) {
            if (value == null) {
                throw null;
            }

            name_ = value;
            onChanged();
            return this;
        }

        public Builder clearName() {

            name_ = getDefaultInstance().getName();
            onChanged();
            return this;
        }

        public Builder setNameBytes(ByteString value) {
            if (value == null) {
                throw null;
            }
            checkByteStringIsUtf8(value);

            name_ = value;
            onChanged();
            return this;
        }

        /**
         * Starts as the shared empty list; it is set to null once the nested builder takes over
         * the list.
         */
        private List<IndexNode> classIndex_ =
                Collections.emptyList();

        /**
         * Copy-on-write step: a list that is not owned (bit 0 clear) is copied into a new
         * ArrayList before the first change.
         */
        private void ensureClassIndexIsMutable() {
            if (!((bitField0_ & 0x00000001) != 0)) {
                classIndex_ = new ArrayList<IndexNode>(classIndex_);
                bitField0_ |= 0x00000001;
            }
        }

        /**
         * Null until getClassIndexFieldBuilder runs; from then on every list method works through
         * it and classIndex_ stays null.
         */
        private RepeatedFieldBuilderV3<
                IndexNode, IndexNode.Builder, IndexNodeOrBuilder> classIndexBuilder_;

        @Override
        public List<IndexNode> getClassIndexList() {
            if (classIndexBuilder_ == null) {
                // Wrapped as unmodifiable so callers cannot change the list and skip the
                // copy-on-write rule.
                return Collections.unmodifiableList(classIndex_);
            } else {
                return classIndexBuilder_.getMessageList();
            }
        }

        @Override
        public int getClassIndexCount() {
            if (classIndexBuilder_ == null) {
                return classIndex_.size();
            } else {
                return classIndexBuilder_.getCount();
            }
        }

        @Override
        public IndexNode getClassIndex(int index) {
            if (classIndexBuilder_ == null) {
                return classIndex_.get(index);
            } else {
                return classIndexBuilder_.getMessage(index);
            }
        }

        public Builder setClassIndex(
                int index, IndexNode value) {
            // An out-of-range index throws IndexOutOfBoundsException; on the plain path a null
            // value raises a NullPointerException first.
            if (classIndexBuilder_ == null) {
                if (value == null) {
                    throw null;
                }
                ensureClassIndexIsMutable();
                classIndex_.set(index, value);
                onChanged();
            } else {
                classIndexBuilder_.setMessage(index, value);
            }
            return this;
        }

        public Builder setClassIndex(
                int index, IndexNode.Builder builderForValue) {
            if (classIndexBuilder_ == null) {
                ensureClassIndexIsMutable();
                // builderForValue.build() takes a snapshot now, so later edits to that builder do
                // not reach this list.
                classIndex_.set(index, builderForValue.build());
                onChanged();
            } else {
                classIndexBuilder_.setMessage(index, builderForValue.build());
            }
            return this;
        }

        public Builder addClassIndex(IndexNode value) {
            if (classIndexBuilder_ == null) {
                if (value == null) {
                    throw null;
                }
                ensureClassIndexIsMutable();
                classIndex_.add(value);
                onChanged();
            } else {
                classIndexBuilder_.addMessage(value);
            }
            return this;
        }

        public Builder addClassIndex(
                int index, IndexNode value) {
            if (classIndexBuilder_ == null) {
                if (value == null) {
                    throw null;
                }
                ensureClassIndexIsMutable();
                classIndex_.add(index, value);
                onChanged();
            } else {
                classIndexBuilder_.addMessage(index, value);
            }
            return this;
        }

        public Builder addClassIndex(
                IndexNode.Builder builderForValue) {
            if (classIndexBuilder_ == null) {
                ensureClassIndexIsMutable();
                classIndex_.add(builderForValue.build());
                onChanged();
            } else {
                classIndexBuilder_.addMessage(builderForValue.build());
            }
            return this;
        }

        public Builder addClassIndex(
                int index, IndexNode.Builder builderForValue) {
            if (classIndexBuilder_ == null) {
                ensureClassIndexIsMutable();
                classIndex_.add(index, builderForValue.build());
                onChanged();
            } else {
                classIndexBuilder_.addMessage(index, builderForValue.build());
            }
            return this;
        }

        public Builder addAllClassIndex(
                Iterable<? extends IndexNode> values) {
            if (classIndexBuilder_ == null) {
                ensureClassIndexIsMutable();
                // Appends every element in iteration order to the list, copied first if it is
                // shared.
                AbstractMessageLite.Builder.addAll(
                        values, classIndex_);
                onChanged();
            } else {
                classIndexBuilder_.addAllMessages(values);
            }
            return this;
        }

        public Builder clearClassIndex() {
            if (classIndexBuilder_ == null) {
                // Goes back to the shared empty list rather than clearing the existing one, which
                // may belong to a built message.
                classIndex_ = Collections.emptyList();
                bitField0_ = (bitField0_ & ~0x00000001);
                onChanged();
            } else {
                classIndexBuilder_.clear();
            }
            return this;
        }

        public Builder removeClassIndex(int index) {
            if (classIndexBuilder_ == null) {
                ensureClassIndexIsMutable();
                classIndex_.remove(index);
                onChanged();
            } else {
                classIndexBuilder_.remove(index);
            }
            return this;
        }

        public IndexNode.Builder getClassIndexBuilder(
                int index) {
            return getClassIndexFieldBuilder().getBuilder(index);
        }

        @Override
        public IndexNodeOrBuilder getClassIndexOrBuilder(
                int index) {
            if (classIndexBuilder_ == null) {
                return classIndex_.get(index);
            } else {
                return classIndexBuilder_.getMessageOrBuilder(index);
            }
        }

        @Override
        public List<? extends IndexNodeOrBuilder>
        getClassIndexOrBuilderList() {
            if (classIndexBuilder_ != null) {
                return classIndexBuilder_.getMessageOrBuilderList();
            } else {
                return Collections.unmodifiableList(classIndex_);
            }
        }

        public IndexNode.Builder addClassIndexBuilder() {
            // Appends a default IndexNode and returns its builder, so edits made later through it
            // show up in this list.
            return getClassIndexFieldBuilder().addBuilder(
                    IndexNode.getDefaultInstance());
        }

        public IndexNode.Builder addClassIndexBuilder(
                int index) {
            return getClassIndexFieldBuilder().addBuilder(
                    index, IndexNode.getDefaultInstance());
        }

        public List<IndexNode.Builder>
        getClassIndexBuilderList() {
            return getClassIndexFieldBuilder().getBuilderList();
        }

        private RepeatedFieldBuilderV3<
                IndexNode, IndexNode.Builder, IndexNodeOrBuilder>
        getClassIndexFieldBuilder() {
            if (classIndexBuilder_ == null) {
                classIndexBuilder_ = new RepeatedFieldBuilderV3<
                        IndexNode, IndexNode.Builder, IndexNodeOrBuilder>(
                        classIndex_,
                        ((bitField0_ & 0x00000001) != 0),
                        getParentForChildren(),
                        isClean());
                classIndex_ = null;
            }
            return classIndexBuilder_;
        }

        /**
         * Builder copy of zipName, handled exactly like id_.
         */
        private Object zipName_ = "";

        @Override
        public String getZipName() {
            Object ref = zipName_;
            if (!(ref instanceof String)) {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                zipName_ = s;
                return s;
            } else {
                return (String) ref;
            }
        }

        @Override
        public ByteString getZipNameBytes() {
            Object ref = zipName_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                zipName_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        public Builder setZipName(String value) {
            if (value == null) {
                throw null;
            }

            zipName_ = value;
            onChanged();
            return this;
        }

        public Builder clearZipName() {

            zipName_ = getDefaultInstance().getZipName();
            onChanged();
            return this;
        }

        public Builder setZipNameBytes(ByteString value) {
            if (value == null) {
                throw null;
            }
            checkByteStringIsUtf8(value);

            zipName_ = value;
            onChanged();
            return this;
        }

        /**
         * Builder copy of md5, handled exactly like id_.
         */
        private Object md5_ = "";

        @Override
        public String getMd5() {
            Object ref = md5_;
            if (!(ref instanceof String)) {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                md5_ = s;
                return s;
            } else {
                return (String) ref;
            }
        }

        @Override
        public ByteString getMd5Bytes() {
            Object ref = md5_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                md5_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        public Builder setMd5(String value) {
            if (value == null) {
                throw null;
            }

            md5_ = value;
            onChanged();
            return this;
        }

        public Builder clearMd5() {

            md5_ = getDefaultInstance().getMd5();
            onChanged();
            return this;
        }

        public Builder setMd5Bytes(ByteString value) {
            if (value == null) {
                throw null;
            }
            checkByteStringIsUtf8(value);

            md5_ = value;
            onChanged();
            return this;
        }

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

    /**
     * Shared instance holding all defaults; toBuilder and mergeFrom check identity against it to
     * skip needless work.
     */
    private static final ClassMeta DEFAULT_INSTANCE;

    static {
        DEFAULT_INSTANCE = new ClassMeta();
    }

    public static ClassMeta getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static final Parser<ClassMeta>
            PARSER = new AbstractParser<ClassMeta>() {
        @Override
        public ClassMeta parsePartialFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return new ClassMeta(input, extensionRegistry);
        }
    };

    /**
     * Exposes the parser so containing messages can read ClassMeta records, just as this class
     * reads IndexNode through IndexNode.parser().
     */
    public static Parser<ClassMeta> parser() {
        return PARSER;
    }

    @Override
    public Parser<ClassMeta> getParserForType() {
        return PARSER;
    }

    @Override
    public ClassMeta getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

}

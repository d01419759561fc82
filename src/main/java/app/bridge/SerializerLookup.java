/*
 * Serializer lookups come in two failure styles. The OrNull variants return null when no
 * serializer is found, while serializerFor lets the library throw. Each of the five methods is
 * stateless, so the methods can be called in any order, and results depend only on the module,
 * type or class passed in.
 */
package app.bridge;

/**
 * Static entry points that forward each call unchanged to kotlinx.serialization's SerializersKt, adding no lookup
 * logic of their own.
 */
public final class SerializerLookup {
    /**
     * Returns null when neither the module nor the built-in serializers cover the type.
     */
    @org.jetbrains.annotations.Nullable
    public static final kotlinx.serialization.KSerializer<java.lang.Object> serializerOrNull(@org.jetbrains.annotations.NotNull
    kotlinx.serialization.modules.SerializersModule module, @org.jetbrains.annotations.NotNull
    kotlin.reflect.KType type) {
        return kotlinx.serialization.SerializersKt.serializerOrNull(module, type);
    }
    
    /**
     * Unlike serializerOrNull, the library's serializer(module, type) throws a
     * SerializationException when no serializer is found, so a non-null result is guaranteed on
     * return.
     */
    @org.jetbrains.annotations.NotNull
    public static final kotlinx.serialization.KSerializer<java.lang.Object> serializerFor(@org.jetbrains.annotations.NotNull
    kotlinx.serialization.modules.SerializersModule module, @org.jetbrains.annotations.NotNull
    kotlin.reflect.KType type) {
        return kotlinx.serialization.SerializersKt.serializer(module, type);
    }
    
    /**
     * Carries the library's InternalSerializationApi marker, so Kotlin callers must opt in to use
     * it.
     */
    @kotlinx.serialization.InternalSerializationApi
    @org.jetbrains.annotations.Nullable
    public static final <T extends java.lang.Object>kotlinx.serialization.KSerializer<T> getSerializerForClass(@org.jetbrains.annotations.NotNull
    kotlin.reflect.KClass<T> kClass) {
        return kotlinx.serialization.SerializersKt.serializerOrNull(kClass);
    }
    
    /**
     * Delegates to parametrizedSerializerOrNull, passing the class, its type-argument serializers
     * and the lazy classifier supplier through unchanged.
     */
    @org.jetbrains.annotations.Nullable
    public static final kotlinx.serialization.KSerializer<? extends java.lang.Object> findSerializer(@org.jetbrains.annotations.NotNull
    kotlin.reflect.KClass<java.lang.Object> kClass, @org.jetbrains.annotations.NotNull
    java.util.List<? extends kotlinx.serialization.KSerializer<java.lang.Object>> serializers, @org.jetbrains.annotations.NotNull
    kotlin.jvm.functions.Function0<? extends kotlin.reflect.KClassifier> kClassifier) {
        return kotlinx.serialization.SerializersKt.parametrizedSerializerOrNull(kClass, serializers, kClassifier);
    }
    
    /**
     * failOnMissing decides whether the library throws or returns null when a type argument has no
     * serializer.
     */
    @org.jetbrains.annotations.Nullable
    public static final java.util.List<kotlinx.serialization.KSerializer<java.lang.Object>> getSerializers(@org.jetbrains.annotations.NotNull
    kotlinx.serialization.modules.SerializersModule module, @org.jetbrains.annotations.NotNull
    java.util.List<? extends kotlin.reflect.KType> typeArguments, boolean failOnMissing) {
        return kotlinx.serialization.SerializersKt.serializersForParameters(module, typeArguments, failOnMissing);
    }
}

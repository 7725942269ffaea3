package app.reflect;

import java.lang.reflect.Member;
import java.lang.reflect.Type;
import java.util.List;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.SpreadBuilder;

/**
 * Shared state for reflective members. The parameter type list is fixed once, at construction.
 */
public abstract class MemberBase implements Invocable {
    public final Member member;
    public final List parameterTypes;
    public final Type returnType;
    public final Class instanceClass;

    public MemberBase(Member member, Type returnType, Class instanceClass, Type[] valueParameterTypes) {
        List parameterTypes;
        this.member = member;
        this.returnType = returnType;
        this.instanceClass = instanceClass;
        // When instanceClass is given, it becomes parameter 0. This matches the rule that an object member
        // takes its instance as the first argument.
        if (instanceClass != null) {
            // The declaring class comes first, followed by the given types.
            SpreadBuilder typeListBuilder = new SpreadBuilder(2);
            typeListBuilder.add(instanceClass);
            typeListBuilder.addSpread(valueParameterTypes);
            parameterTypes = CollectionsKt.listOf(typeListBuilder.toArray(new Type[typeListBuilder.size()]));
        } else {
            parameterTypes = ArraysKt.toList(valueParameterTypes);
        }
        this.parameterTypes = parameterTypes;
    }

    @Override
    public final List getParameterTypes() {
        return this.parameterTypes;
    }

    @Override
    public final Member getMember() {
        return this.member;
    }

    public void validateArgs(Object[] args) {
        o1.a_2.b(this, args);
    }

    public final void checkInstance(Object object) {
        // Rejects null, and any object that is not an instance of the member's declaring class.
        // instanceClass is not consulted here.
        if (object == null || !this.member.getDeclaringClass().isInstance(object)) {
            throw new IllegalArgumentException("An object member requires the object instance passed as the first argument.");
        }
    }

    @Override
    public final Type getReturnType() {
        return this.returnType;
    }
}

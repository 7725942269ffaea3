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
    public final Class rawClass;

    public MemberBase(Member member, Type type, Class cls, Type[] typeArr) {
        List copyOf;
        this.member = member;
        this.returnType = type;
        this.rawClass = cls;
        // When cls is given, it becomes parameter 0. This matches the rule that an object member
        // takes its instance as the first argument.
        if (cls != null) {
            // The declaring class comes first, followed by the given types.
            SpreadBuilder typeListBuilder = new SpreadBuilder(2);
            typeListBuilder.add(cls);
            typeListBuilder.addSpread(typeArr);
            copyOf = CollectionsKt.listOf(typeListBuilder.toArray(new Type[typeListBuilder.size()]));
        } else {
            copyOf = ArraysKt.toList(typeArr);
        }
        this.parameterTypes = copyOf;
    }

    @Override
    public final List getParameterTypes() {
        return this.parameterTypes;
    }

    @Override
    public final Member getMember() {
        return this.member;
    }

    public void validateArgs(Object[] objArr) {
        o1.a_2.b(this, objArr);
    }

    public final void checkInstance(Object object) {
        // Rejects null, and any object that is not an instance of the member's declaring class.
        // rawClass is not consulted here.
        if (object == null || !this.member.getDeclaringClass().isInstance(object)) {
            throw new IllegalArgumentException("An object member requires the object instance passed as the first argument.");
        }
    }

    @Override
    public final Type getReturnType() {
        return this.returnType;
    }
}

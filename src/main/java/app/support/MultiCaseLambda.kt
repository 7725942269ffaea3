package app.support

import android.widget.FrameLayout
import annotated.LazyAnnotations
import annotations.AnnotationMapper
import app.billing.ui.TrialTimerScreen
import app.di.AppModules
import app.ui2.AspectRatioLambda
import app.paint.LazyJavaClass
import app.paint.LazyTypeParameter
import app.paint.Utilities
import app.timer.ProViewModel
import app.timer.WorkStateMapping
import app.ui2.DeclarationLambda
import app.ui2.PurchaseEvent
import builtins.BuiltinKind
import builtins.PrimitiveType
import com.example.dreamify.activities.BaseClass
import com.example.dreamify.activities.LanguageScreen
import common.Logger
import context.ResolverContext
import contextext.ContextExtensions
import datastore.FileStore
import datastore.FinalState
import definitions.ModuleDefinition
import descriptorext.DescriptorExtensions
import descriptors.ClassDescriptor
import descriptors.DeclarationDescriptor
import descriptors.MemberDescriptor
import descriptors.ModuleDescriptor
import descriptors.SourceElement
import descriptors.TypeParameterDescriptor
import deserialization.ClassDeserializer
import deserialization.ClassKey
import deserialized.DeserializedClass
import deserialized.DeserializedScope
import enums.EnumInts
import fragments.DeserializedFragment
import java.lang.reflect.Method
import java.util.Arrays
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger
import java.util.regex.Pattern
import javasupport.JavaComponents
import kotlin.jvm.internal.Lambda
import loading.SpecialSignatures
import mapping.ClassMapping
import mapping.FragmentProvider
import metadata.TypeTable
import modules.FunctionMember
import modules.ModuleImpl
import modules.PackageView
import names.FqName
import packages.FragmentLookup
import projection.ProjectionComputer
import reflection.ReflectAnnotation
import reflection.ReflectClass
import reflection.ReflectClassifierType
import reflection.ReflectMethod
import reflection.ReflectTypeParameter
import refinement.TypeRefiner
import registry.InstanceRegistry
import resolve.DescriptorUtils
import shared.IdCounter
import shared.PackageTable
import shared.UpperBoundEraser
import shared.Utils
import signatures.JvmSignatures
import startup.InjectorApplication
import typeattributes.TypeAttributes
import typeattributes.TypeUsage
import typeparams.TypeParameterResolver
import types.ErasureKey
import types.KotlinType
import types.MapSubstitution
import types.RefinableType
import types.SimpleType
import types.SupertypeOwner
import types.Supertypes
import types.TypeProjections
import types.TypeSubstitutor
import util.ElementSet
import work.WorkStatus

/**
 * One-argument lambda whose behaviour is selected by [caseId]; [captured] is the value it closes over.
 */
class MultiCaseLambda private constructor(
    @JvmField val caseId: Int,
    @JvmField val captured: Any?
) : Lambda<Any?>(1), Function1<Any?, Any?> {

    /**
     * Always selects case 29, the else branch. Only classDescriptor is stored; usage, type and
     * attributes are not kept.
     */
    constructor(
        classDescriptor: ClassDescriptor,
        usage: TypeUsage,
        type: SimpleType,
        attributes: TypeAttributes
    ) : this(29, classDescriptor)

    /**
     * The argument order is swapped relative to the primary constructor: index becomes caseId and
     * style becomes the captured value.
     */
    constructor(style: Any?, index: Int) : this(index, style)

    override fun invoke(argument: Any?): Any? {
        // Each branch casts argument and captured to the types its case expects, so a mismatched
        // caseId fails with ClassCastException.
        return when (caseId) {
            // Printing the collection itself as a placeholder avoids endless recursion when a
            // collection contains itself.
            0 -> {
                (if (argument === captured) "(this Collection)" else argument.toString())
            }
            1 -> { (captured as ElementSet<Any?>).add(argument); Unit }
            2 -> { (argument as ModuleDescriptor).builtIns().primitiveType(captured as PrimitiveType) }
            3 -> { captured as KotlinType }
            4 -> {
                val application = argument as InjectorApplication
                val context = captured as BaseClass
                val container = application.container
                val infoEnabled = (container.logger as Logger).isAt(2)
                val logger = container.logger as Logger
                if (infoEnabled && logger.isAt(2)) {
                    Logger.log(2, "[init] declare Android Context")
                }
                // Registers the Android context as its own module before the app modules
                val declarations = DeclarationLambda(context, 1)
                // The context is declared in its own module and loaded with override allowed
                // before the app modules, so app definitions can resolve it.
                val contextModule = ModuleDefinition(false)
                declarations.invoke(contextModule)
                container.loadModules(listOf(contextModule), true)
                val appModules = listOf(AppModules.firstModule, AppModules.secondModule, AppModules.thirdModule)
                val timingEnabled = logger.isAt(2)
                // App modules use the application's override setting, unlike the context module,
                // which always allows override.
                val allowOverride = application.allowOverride
                if (timingEnabled) {
                    val start = System.nanoTime()
                    container.loadModules(appModules, allowOverride)
                    // Converts nanoseconds to milliseconds; for example, 2,500,000 ns logs as 2.5
                    // ms.
                    val duration = (System.nanoTime() - start) / 1E06
                    Logger.log(
                        2,
                        "loaded " + ((container.registry as InstanceRegistry).instances as ConcurrentHashMap<*, *>).size +
                            " definitions in " + duration + " ms"
                    )
                } else {
                    container.loadModules(appModules, allowOverride)
                }
                Unit
            }
            // Hides the premium frame only when the message matches "Successfully Purchased"
            // exactly. matches() needs the whole string, so longer messages keep it visible.
            5 -> { if ((argument as PurchaseEvent).message.run { Pattern.compile("Successfully Purchased").matcher(this).matches() }) { (((captured as LanguageScreen).binding).premiumFrame as FrameLayout).visibility = FrameLayout.GONE }; Unit }
            6 -> {
                val fqName = argument as FqName
                val provider = captured as FragmentProvider
                // Returns null when no fragment exists for the name; otherwise the fragment is
                // initialized with the provider's components before it is returned.
                provider.findFragment(fqName)?.apply { initialize(provider.components) }
            }
            7 -> {
                val key = argument as ClassKey
                val deserializer = captured as ClassDeserializer
                val components = deserializer.components
                val classId = key.classId
                // Class factories take precedence. The first non-null result is returned before
                // the blocked-id check and metadata lookup run.
                for (factory in components.classFactories) {
                    val created = factory.createClass(classId)
                    if (created != null) return created
                }
                // Blocked ids are only checked after the factories, so a factory can still supply
                // them.
                if (ClassDeserializer.blockedClassIds.contains(classId)) return null
                // Data already carried by the key is preferred over a lookup, and missing data
                // yields null.
                val classData = key.classData
                    ?: components.classDataFinder.findClassData(classId)
                    ?: return null
                val outerClassId = classId.outerClassId()
                val nameResolver = classData.nameResolver
                val classProto = classData.classProto
                val metadataVersion = classData.metadataVersion
                // Top-level classes build a fresh context from their package fragment. Nested
                // classes reuse the outer class's context.
                val classContext = if (outerClassId == null) {
                    // The first fragment of the package that may contain this class
                    val fragment = FragmentLookup.fragmentsOf(components.packageFragmentProvider, classId.packageFqName())
                        .firstOrNull { candidate ->
                            candidate !is DeserializedFragment ||
                                (candidate.memberScope() as DeserializedScope).classNames().contains(classId.shortClassName())
                        } ?: return null
                    components.createContext(
                        fragment,
                        nameResolver,
                        TypeTable(classProto.typeTable),
                        Utils.createVersionRequirementTable(classProto.versionRequirementTable),
                        metadataVersion,
                        null
                    )
                } else {
                    // Deserializes the outer class first; if it is not a DeserializedClass, the
                    // nested class cannot be built.
                    val outerClass = deserializer.deserializeClass(outerClassId, null) as? DeserializedClass ?: return null
                    // The outer class must list the short name, otherwise null is returned.
                    if (!outerClass.classScope().classNames().contains(classId.shortClassName())) return null
                    outerClass.context
                }
                DeserializedClass(classContext, classProto, nameResolver, metadataVersion, classData.source)
            }
            8 -> { (captured as DeserializedFragment).source ?: SourceElement.NO_SOURCE }
            9 -> {
                val supertypes = argument as Supertypes
                val owner = captured as SupertypeOwner
                owner.loopChecker()
                var allSupertypes: Collection<KotlinType> = supertypes.allSupertypes
                // With no declared supertypes, the default supertype is used if there is one,
                // otherwise an empty list.
                if (allSupertypes.isEmpty()) {
                    allSupertypes = owner.defaultSupertype()?.let { listOf(it) } ?: emptyList()
                }
                // Avoids copying when the collection is already a List.
                val supertypeList = allSupertypes as? List<KotlinType> ?: allSupertypes.toList()
                supertypes.supertypes = owner.processSupertypes(supertypeList)
                Unit
            }
            10 -> { (captured as RefinableType).refine(argument as TypeRefiner).build() }
            11 -> { (captured as Function1<KotlinType, Any?>).invoke(argument as KotlinType).toString() }
            12 -> {
                val key = argument as ErasureKey
                val typeParameter = key.typeParameter
                val eraser = captured as UpperBoundEraser
                val attributes = key.attributes
                val visited = attributes.visited
                // If this parameter is already in the visited set, erasure falls straight to the
                // default type, which stops recursion through self-referencing bounds.
                if (visited == null || !visited.contains(typeParameter.original())) {
                    val defaultType = typeParameter.defaultType()
                    val erasedParameters = LinkedHashSet<TypeParameterDescriptor>()
                    Utils.collectTypeParameters(defaultType, defaultType, erasedParameters, visited)
                    val substitution = erasedParameters.associate { parameter ->
                        val projection = if (visited != null && visited.contains(parameter)) {
                            // Parameters already visited become star projections instead of being
                            // erased again.
                            TypeProjections.starProjection(parameter, attributes)
                        } else {
                            val visitedNow = attributes.visited
                            // Adds the current parameter to the visited set so nested erasure of
                            // its bounds sees it.
                            val bound = eraser.erasedUpperBound(
                                parameter,
                                TypeAttributes.copyOf(
                                    attributes,
                                    0,
                                    false,
                                    visitedNow?.plus(typeParameter) ?: setOf(typeParameter),
                                    null,
                                    47
                                )
                            )
                            ProjectionComputer.computeProjection(parameter, attributes, eraser, bound)
                        }
                        parameter.typeConstructor() to projection
                    }
                    val substitutor = TypeSubstitutor.create(MapSubstitution(substitution, false))
                    val upperBounds = typeParameter.getUpperBounds()
                    val bounds = eraser.upperBoundsFor(substitutor, upperBounds, attributes)
                    if (bounds.isNotEmpty()) {
                        // Without intersection only one bound is expected. More than one throws
                        // IllegalArgumentException.
                        require(bounds.size == 1) { "Should only be one computed upper bound if no need to intersect all bounds" }
                        return bounds.single()
                    }
                }
                // Reached when the parameter was visited or no bound was computed.
                eraser.defaultErasedType(attributes)
            }
            13 -> {
                (argument as Throwable?)?.let { (captured as FileStore).state.value = FinalState(it) }
                // A failure is recorded only for a non-null throwable, but the file is always
                // removed from the active set under the shared lock.
                val store = captured as FileStore
                synchronized(FileStore.activeFilesLock) { FileStore.activeFiles.remove(store.file().absolutePath) }
                Unit
            }
            14 -> {
                val millis = argument as Long
                // Minutes and seconds as "mm:ss". For example, 125000 ms gives "02:05": indices 0
                // and 1 are the minute digits, 3 and 4 the second digits, and 2 is the colon.
                val timerText = String.format("%02d:%02d", millis / 60000, millis % 60000 / 1000)
                val parentView = ((captured as TrialTimerScreen))
                parentView.progressText?.text = timerText[0].toString()
                parentView.subtitleText?.text = timerText[1].toString()
                parentView.priceText?.text = timerText[3].toString()
                parentView.discountText?.text = timerText[4].toString()
                Unit
            }
            15 -> {
                val workStatus = argument as WorkStatus?
                val state = workStatus?.state ?: 0
                // A missing status maps to state 0 and then to -1, which matches no branch below.
                val mappedState = if (state == 0) -1 else WorkStateMapping.values[EnumInts.ordinalOf(state)]
                val viewModel = captured as ProViewModel
                when (mappedState) {
                    1 -> {
                        viewModel.isFinished.value = true
                        viewModel.clearWork()
                        viewModel.activeWork = null
                    }
                    2 -> {
                        // A missing or non-Long "time_remaining" value counts as 0.
                        val remaining = workStatus!!.progress.values["time_remaining"] as? Long ?: 0L
                        viewModel.timeRemaining.value = remaining
                    }
                    // Both states clear the work without marking it finished.
                    3, 4 -> {
                        viewModel.clearWork()
                        viewModel.activeWork = null
                    }
                }
                Unit
            }
            // Returns the value before the increment, so ids start at the counter's current value.
            16 -> { ((captured as IdCounter).counter as AtomicInteger).getAndIncrement() }
            17 -> {
                val member = argument as MemberDescriptor
                var mapped = false
                // Only members of kind 1 are checked. Their container is assumed to be a
                // ClassDescriptor.
                if (member.kind() == 1) {
                    val owner = member.containingDeclaration() as ClassDescriptor
                    mapped = ClassMapping.mappedClasses.containsKey(DescriptorUtils.fqNameUnsafe(owner))
                }
                mapped
            }
            18 -> { (captured as Function0<Any?>).invoke() }
            19 -> {
                val module = argument as ModuleDescriptor
                val constantReturnType = captured as BuiltinKind
                val variableConstant = constantReturnType.typeName()
                module.builtIns().builtInType(variableConstant)
            }
            20 -> { (captured as CharSequence).substring(argument as IntRange) }
            21 -> {
                val fqName = argument as FqName
                val module = captured as ModuleImpl
                PackageView(module, fqName, module.storageManager)
            }
            22 -> {
                val method = argument as Method
                // Synthetic methods are always excluded.
                if (method.isSynthetic) {
                    false
                } else if ((captured as ReflectClass).klass.isEnum) {
                    // Drops the compiler-generated values() and valueOf(String) of enums
                    val isEnumMember = when (method.name) {
                        "values" -> method.parameterTypes.isEmpty()
                        "valueOf" -> Arrays.equals(method.parameterTypes, arrayOf<Class<*>>(String::class.java))
                        else -> false
                    }
                    !isEnumMember
                } else {
                    true
                }
            }
            // True when the member's JVM signature appears in the special signature map.
            23 -> { SpecialSignatures.signatureMap.containsKey(JvmSignatures.signatureOf(captured as FunctionMember)) }
            24 -> {
                val fqName = argument as FqName
                val packages = (captured as PackageTable).mapping as Map<FqName, Any?>
                val matching = LinkedHashMap<FqName, Any?>()
                for ((key, value) in packages) {
                    // A key matches only if it is the requested name or its parent. The root has
                    // no parent.
                    if (fqName != key && (if (fqName.isRoot()) null else fqName.parent()) != key) continue
                    matching[key] = value
                }
                // Picks the entry whose remaining path to the requested name is the shortest
                val nearest = matching.takeIf { it.isNotEmpty() }
                    ?.entries
                    ?.minByOrNull { Utils.tail(it.key, fqName).asString().length }
                // Null when no key matched. For requested "a.b.c", key "a.b.c" (empty tail) wins
                // over "a.b".
                nearest?.value
            }
            25 -> {
                val annotation = argument as ReflectAnnotation
                val annotations = captured as LazyAnnotations
                AnnotationMapper.mapAnnotation(annotations.context, annotation, annotations.flag)
            }
            26 -> {
                val typeParameter = argument as ReflectTypeParameter
                val resolver = captured as TypeParameterResolver
                // Type parameters not listed in indices resolve to null.
                val index = (resolver.indices as LinkedHashMap<*, *>)[typeParameter] as Int?
                if (index != null) {
                    val parentContext = resolver.context as ResolverContext
                    val components = parentContext.components as JavaComponents
                    val delegate = parentContext.delegate as Lazy<*>
                    val childContext = ResolverContext(components, resolver, delegate)
                    val owner = resolver.owner as DeclarationDescriptor
                    val annotatedContext = ContextExtensions.withAnnotations(childContext, owner.getAnnotations())
                    // Indices are local, so the resolver's offset is added to get the position
                    // within the owner.
                    LazyTypeParameter(annotatedContext, typeParameter, resolver.offset + index, owner)
                } else {
                    null
                }
            }
            27 -> {
                val member = argument as ReflectMethod
                var included = false
                // The member filter runs first; failing it excludes the method regardless of name.
                if ((captured as AspectRatioLambda).memberFilter(member)) {
                    val declaringClass = (member.member() as Method).declaringClass
                    // Object methods redeclared in interfaces are skipped
                    val isObjectMethodInInterface = if (declaringClass.isInterface) {
                        // Only zero-parameter toString/hashCode and a single-Object-parameter
                        // equals count as Object methods.
                        when (member.name().asString()) {
                            "toString" -> member.valueParameters().isEmpty()
                            "hashCode" -> member.valueParameters().isEmpty()
                            "equals" -> {
                                val classifierType = member.valueParameters().singleOrNull()?.type as? ReflectClassifierType
                                if (classifierType == null) {
                                    false
                                } else {
                                    val classifier = classifierType.classifier
                                    classifier is ReflectClass && classifier.fqName().asString() == "java.lang.Object"
                                }
                            }
                            else -> false
                        }
                    } else {
                        false
                    }
                    if (!isObjectMethodInInterface) {
                        included = true
                    }
                }
                included
            }
            28 -> {
                val lazyClass = captured as LazyJavaClass
                Utilities(lazyClass.context, lazyClass, lazyClass.reflectClass, lazyClass.outerClass != null, lazyClass.memberScope)
            }
            else -> {
                // Always returns null; moduleOf is only called for a non-null descriptor.
                val descriptor = captured as ClassDescriptor?
                if (descriptor != null) {
                    DescriptorExtensions.moduleOf(descriptor)
                }
                null
            }
        }
    }
}

/*
 * Connects a whiteboard to group instant messaging: outgoing board data is sent as group messages,
 * and incoming messages tagged "TXWhiteBoardExt" are decoded to UTF-8 text and passed to a
 * MessageCallback. init must run before any other call because it creates the file store and the
 * listeners and registers them. On the V2 path it builds a subclass of the advanced message
 * listener class at runtime and registers an instance of it; otherwise it registers a
 * GroupMessageListener directly. Payloads of 7000 bytes or more travel as files, which the
 * receiver downloads before decoding. release unregisters the listener and drops the callback, the
 * file store and the listeners.
 */
package com.tencent.teduboard.im;

import app.codec.Primitives;
import app.insn.Opcode;
import app.insn.Opcodes;
import app.insn.PlainInsn;
import app.insn.Position;
import app.insn.SourcePosition;
import app.insn.Switch;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import codegen.Code;

import com.google.android.gms.internal.mlkit_vision_digital_ink.Gg;
import com.tencent.teduboard.imapi.DeviceChangeListener;
import com.tencent.teduboard.imapi.ImConversations;
import com.tencent.teduboard.imapi.ImCustomElems;
import com.tencent.teduboard.imapi.ImElems;
import com.tencent.teduboard.imapi.ImFileElems;
import com.tencent.teduboard.imapi.ImMessageExtras;
import com.tencent.teduboard.imapi.ImMessages;
import com.tencent.teduboard.imapi.RefreshListener;
import com.tencent.teduboard.imapi.SettingPopupCallback;
import com.tencent.teduboard.log.BoardLog;

import cst.FieldConstant;

import dex.Comparison;
import dex.FieldDeclaration;
import dex.FieldId;
import dex.Label;
import dex.Local;
import dex.MethodId;
import dex.TypeDeclaration;
import dex.TypeId;
import dex.TypeIdList;

import enhancer.Enhanced;
import enhancer.Interceptors;
import enhancer.ProxySupport;

import failure.CodegenException;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import rop.BasicType;
import rop.BranchingTypes;
import rop.Prototype;

/**
 * Keeps one registration with the IM layer between init and release, plus the per-group
 * conversation cache used for V2 sends.
 */
public class IMChannel {
  /**
   * The NewMessageListener is created only on the V2 path and is installed as the interceptor of
   * the generated listener subclass.
   */
  NewMessageListener newMessageListener;
  GroupMessageListener groupListener;
  /**
   * Holds large outgoing payloads and downloaded incoming files; it is null before init and after
   * release.
   */
  FileStore fileStore;
  /**
   * Held weakly, so the channel does not keep the receiver reachable; a cleared or released
   * callback makes results be dropped silently.
   */
  WeakReference<MessageCallback> callback;
  /**
   * Maps a group id to a conversation object, but only to one whose group type was non-null, so a
   * cache hit can be sent without another lookup.
   */
  Map<String, Object /*V2TIMConversation*/> conversationCache = new HashMap<>();
  /**
   * Set only on the non-V2 path, from the value addListener returns; release passes it to
   * removeListener.
   */
  Object listenerHandle;
  /**
   * Set only on the V2 path to the generated listener instance, or null if it could not be loaded;
   * release passes it to removeAdvancedListener.
   */
  Object proxyHandle;

  /**
   * Receives decoded board data and the outcome of each send; the first argument carries the
   * sender on receipt and the callback's userData on send results.
   */
  public interface MessageCallback {
    void onRecieveMessage(String board_type, String groupid, String msg);

    void onSendMessageFailed(String board_type, int errCode, String errInfo);

    void onSendMessageSucc(String board_type);
  }

  /**
   * Completes the delivery of a board payload that arrived as a file: it remembers who sent it and
   * the local file name it was downloaded to.
   */
  public static class FileDownloadListener extends SettingPopupCallback {
    WeakReference<IMChannel> owner;
    String sender = null;
    String fileKey = null;
    String groupId = null;

    /**
     * fileKey must be the same name given to fileStore.getFilePath for the download, because
     * onSuccess reads the file back by that name.
     */
    public FileDownloadListener(IMChannel m, String sender, String groupId, String fileKey) {
      this.owner = new WeakReference<>(m);
      this.sender = sender;
      this.groupId = groupId;
      this.fileKey = fileKey;
    }

    /**
     * A failed download is only logged; no MessageCallback method is called, so the board never
     * sees that payload.
     */
    @Override
    public void onError(int code, String errorInfo) {
      BoardLog.log(
          "IMChannel",
          "IMChannel: handleFileElemMessasge#getToFile failed: code: "
              + code
              + ", errMsg: "
              + errorInfo);
    }

    /**
     * Once the download finishes, the stored file is read and decoded, unless the channel has
     * already been garbage collected.
     */
    @Override
    public void onSuccess(Object /*Message*/ msg) {
      IMChannel im = owner.get();
      if (null != im) {
        im.sendEncodedMessage(sender, groupId, fileKey);
      }
    }
  }

  /**
   * Non-V2 listener: it forwards message lists and single messages to the channel through a weak
   * reference, so registration alone does not keep the channel alive.
   */
  public static class GroupMessageListener extends SettingPopupCallback {
    WeakReference<IMChannel> owner;

    public GroupMessageListener(IMChannel im) {
      owner = new WeakReference<IMChannel>(im);
    }

    /**
     * Batches go through handleMessages, which filters by conversation type and checks both custom
     * and file elements.
     */
    @Override
    public void onMessageList(List<Object /*Message*/> msgs) {
      IMChannel im = owner.get();
      if (null != im) {
        im.handleMessages(msgs);
      } else {
        Log.i("IMChannel", "IMChannel: Error, onMessage, im = null");
      }
    }

    /**
     * Single messages go through handleMessage, which checks only a custom element.
     */
    @Override
    public void onNewMessage(Object /*Message*/ msg) {
      IMChannel im = owner.get();
      if (null != im) {
        im.handleMessage(msg);
      } else {
        Log.i("IMChannel", "IMChannel: Error, onRecvNewMessage, im = null");
      }
    }

    /**
     * Nothing is done on success for this listener.
     */
    @Override
    public void onSuccess(Object /*Message*/ msg) {}

    /**
     * Group messages and group events fall through to the base class unchanged.
     */
    @Override
    public void onGroupMessage(String groupId, Object /*Message*/ msg, String userData) {
      super.onGroupMessage(groupId, msg, userData);
    }

    @Override
    public void onGroupEvent(String groupId, String opUser, Object revoker, String revokedMsgId) {
      super.onGroupEvent(groupId, opUser, revoker, revokedMsgId);
    }
  }

  /**
   * V2 listener for new messages; init installs it as the interceptor of the generated listener
   * subclass.
   */
  public static class NewMessageListener extends RefreshListener {
    WeakReference<IMChannel> owner;

    public NewMessageListener(IMChannel im) {
      owner = new WeakReference<IMChannel>(im);
    }

    @Override
    public void onNewMessage(Object /*V2TIMMessage*/ msg) {
      IMChannel im = owner.get();
      if (null != im) {
        im.handleMessage(msg);
      } else {
        Log.i("IMChannel", "IMChannel: Error, onRecvNewMessage, im = null");
      }
    }
  }

  // initialize the classes used
  public boolean init(Context context, MessageCallback messageCallback) {
    // DeviceChangeListener.init runs first, before useV2 is read to pick the registration path.
    DeviceChangeListener.init();
    callback = new WeakReference<>(messageCallback);
    // The file store and the group listener are created on both paths; the group listener is
    // registered only when useV2 is false.
    fileStore = new FileStore(context);
    groupListener = new GroupMessageListener(this);
    if (DeviceChangeListener.useV2) {
      newMessageListener = new NewMessageListener(this);
      Class cl;
      // The listener class is looked up by name, so this code compiles without the SDK on the
      // class path.
      try {
        cl = Class.forName("com.tencent.imsdk.v2.V2TIMAdvancedMsgListener");
      } catch (ClassNotFoundException ex) {
        ex.printStackTrace();
        cl = null;
      }
      // generate a subclass of the listener whose methods are routed through the interceptor
      String className = cl.getName().replace(".", "/");

      // Example: a class "a.b.Listener" gives the internal name "a/b/Listener" and the generated
      // class "a/b/Listener$Enhancer$"; the loadClass call below must use the same suffix.
      String targetClassName = className + "$Enhancer$";

      // Wrapping the internal name in "L" and ";" gives the type descriptor, here
      // "La/b/Listener;".
      String fakeClassDesc = "L" + className + ";";
      if (fakeClassDesc == null) {
        throw new NullPointerException("descriptor == null");
      }
      BasicType fakeRopType;
      if (fakeClassDesc.equals("V")) {
        fakeRopType = BasicType.VOID;
      } else {
        fakeRopType = BasicType.intern(fakeClassDesc);
      }
      TypeId fakeTypeId = new TypeId(fakeClassDesc, fakeRopType);
      String targetClassDesc = "L" + targetClassName + ";";
      if (targetClassDesc == null) {
        throw new NullPointerException("descriptor == null");
      }
      BasicType targetRopType;
      if (targetClassDesc.equals("V")) {
        targetRopType = BasicType.VOID;
      } else {
        targetRopType = BasicType.intern(targetClassDesc);
      }
      TypeId targetTypeId = new TypeId(targetClassDesc, targetRopType);
      // The generated class implements Enhanced, so the loaded instance can be cast to it to
      // install the interceptor.
      TypeId[] targetInterfaceTypeIds = {TypeId.get(Enhanced.class)};

      // Generated code is kept in the app-private "dexfiles" directory, which is passed to the
      // class-loading step below.
      String generateDir = context.getDir("dexfiles", Context.MODE_PRIVATE).getAbsolutePath();

      Gg gg = new Gg(17);
      String sourceFile = className + ".proxy";
      // The generated class extends the loaded listener class, so the IM layer can accept an
      // instance of it as that listener.
      TypeDeclaration enhancerDecl = gg.o(targetTypeId);
      // Declaring the same target class twice throws, so this generation runs only once per Gg
      // instance.
      if (enhancerDecl.declared) {
        throw new IllegalStateException("already declared: " + targetTypeId);
      }
      enhancerDecl.declared = true;
      enhancerDecl.flags = 1;
      enhancerDecl.supertype = fakeTypeId;
      enhancerDecl.sourceFile = sourceFile;
      enhancerDecl.interfaces = new TypeIdList(targetInterfaceTypeIds);
      // The interceptor field and the setter parameter are typed as RefreshListener, which is what
      // NewMessageListener extends.
      TypeId callLimitTypeId = TypeId.get(RefreshListener.class);

      TypeId interceptorTypeId = TypeId.get(Interceptors.class);
      TypeId classTypeId = TypeId.get(Class.class);
      TypeId classes = TypeId.get(Class[].class);
      TypeId string = TypeId.get(String.class);
      TypeId object = TypeId.get(Object.class);
      TypeId objects = TypeId.get(Object[].class);

      // The one field of the generated class, typed RefreshListener, holds the interceptor; a
      // duplicate declaration throws.
      FieldId key = new FieldId(targetTypeId, callLimitTypeId);
      Map fields = gg.o(targetTypeId).fields;
      if (fields.containsKey(key)) {
        throw new IllegalStateException("already declared: " + key);
      }
      fields.put(key, new FieldDeclaration(key));
      TypeId voidType = TypeId.VOID;
      // Generated no-argument constructor: it calls the parent's no-argument constructor on this
      // and returns, which newInstance below relies on.
      Code ctorCode =
          gg.j(new MethodId(targetTypeId, voidType, "<init>", new TypeIdList(new TypeId[0])), 1);
      Local ctorThis = ctorCode.getThis(targetTypeId);
      MethodId superCtor =
          new MethodId(fakeTypeId, voidType, "<init>", new TypeIdList(new TypeId[0]));
      Local[] ctorArgs = new Local[0];
      String superCtorDesc = superCtor.descriptor(true);
      if (superCtorDesc == null) {
        throw new NullPointerException("descriptor == null");
      }
      // Method prototypes are shared through a concurrent intern table: look up the descriptor,
      // otherwise parse it and putIfAbsent; if another thread inserted first, its instance is
      // used.
      ConcurrentHashMap interned = Prototype.INTERNED;
      Prototype superCtorType = (Prototype) interned.get(superCtorDesc);
      if (superCtorType == null) {
        Prototype newValue = Prototype.fromDescriptor(superCtorDesc);
        superCtorType = (Prototype) interned.putIfAbsent(newValue.descriptor, newValue);
        if (superCtorType == null) {
          superCtorType = newValue;
        }
      }
      ctorCode.invoke(
          new Opcode(52, superCtorType.parameterTypes(), BranchingTypes.EMPTY),
          superCtor,
          null,
          ctorThis,
          ctorArgs);
      ctorCode.returnVoid();

      // Generated setMethodInterceptor$Enhancer$(RefreshListener) stores its argument into the
      // interceptor field; every generated override reads that field.
      Code setterCode =
          gg.j(targetTypeId.getMethod(voidType, "setMethodInterceptor$Enhancer$", callLimitTypeId), 1);
      Local setterThis = setterCode.getThis(targetTypeId);
      Local setterArg = setterCode.getParameter(0, callLimitTypeId);
      BasicType branchType = setterArg.type.ropType;
      Opcode ifOp;
      // The put-field variant is chosen from the parameter's basic type; any type outside the nine
      // listed cases throws.
      switch (branchType.basicType) {
        case 1:
          ifOp = Opcodes.PUT_FIELD_BOOLEAN;
          break;
        case 2:
          ifOp = Opcodes.PUT_FIELD_BYTE;
          break;
        case 3:
          ifOp = Opcodes.PUT_FIELD_CHAR;
          break;
        case 4:
          ifOp = Opcodes.PUT_FIELD_DOUBLE;
          break;
        case 5:
          ifOp = Opcodes.PUT_FIELD_FLOAT;
          break;
        case 6:
          ifOp = Opcodes.PUT_FIELD_INT;
          break;
        case 7:
          ifOp = Opcodes.PUT_FIELD_LONG;
          break;
        case 8:
          ifOp = Opcodes.PUT_FIELD_SHORT;
          break;
        case 9:
          ifOp = Opcodes.PUT_FIELD_OBJECT;
          break;
        default:
          Opcodes.throwBadType(branchType);
          throw new NullPointerException();
      }
      SourcePosition setterSources = SourcePosition.make(setterArg.spec(), setterThis.spec());
      BranchingTypes setterCatches = (BranchingTypes) setterCode.catches;
      FieldConstant setterField = key.constant;
      Position setterPosition = (Position) setterCode.sourcePosition;
      // The stored value comes from the parameter and the target is this; the field constant
      // identifies the interceptor field.
      setterCode.addInstruction(
          new Switch(ifOp, setterPosition, setterSources, setterCatches, setterField), null);
      setterCode.returnVoid();

      // add execute super method
      Local[] executeArgs = new Local[5];
      TypeId objectType = TypeId.OBJECT;
      // executeSuperMethod$Enhancer$(String, Class[], Object[]) forwards to
      // Interceptors.executeMethod with the runtime class first and this last, and returns its
      // Object result.
      Code executeCode =
          gg.j(
              targetTypeId.getMethod(
                  objectType, "executeSuperMethod$Enhancer$", string, classes, objects),
              1);
      Local executeResult = executeCode.newLocal(object);
      Local executeClass = executeArgs[0] = executeCode.newLocal(classTypeId);
      Local executeThis = executeCode.getThis(targetTypeId);
      // The runtime class comes from getClass on this, which fills slot 0 of the argument array.
      executeCode.invokeVirtual(
          targetTypeId.getMethod(classTypeId, "getClass"), executeClass, executeThis);
      MethodId executeMethod =
          interceptorTypeId.getMethod(
              objectType, "executeMethod", classTypeId, string, classes, objects, object);
      executeArgs[1] = executeCode.getParameter(0, string);
      executeArgs[2] = executeCode.getParameter(1, classes);
      executeArgs[3] = executeCode.getParameter(2, objects);
      executeArgs[4] = executeThis;
      executeCode.invokeStatic(executeMethod, executeResult, executeArgs);
      executeCode.returnValue(executeResult);

      // Each declared method of the listener class gets two generated methods: an override that
      // goes through the interceptor, and a "$Super$" twin that calls the parent's implementation
      // directly.
      for (Method m : cl.getDeclaredMethods()) {
        String name = m.getName();
        // Method names that contain "$" are skipped, so members that already carry a generated
        // suffix are not wrapped again.
        if (!name.contains("$")) {
          Class returnType = m.getReturnType();
          // The return type is tested by its simple name "void"; a void method passes no result
          // local and returns nothing.
          boolean isVoid = returnType.getSimpleName().equals("void");
          TypeId returnTypeId = TypeId.get(returnType);
          Class[] parameterTypes = m.getParameterTypes();
          boolean hasParameters = null != parameterTypes && parameterTypes.length > 0;
          TypeId[] parameterTypeIds = null;
          MethodId interceptRef;
          if (hasParameters) {
            parameterTypeIds = new TypeId[parameterTypes.length];
            for (int i = 0; i < parameterTypes.length; ++i) {
              parameterTypeIds[i] = TypeId.get(parameterTypes[i]);
            }
            interceptRef = targetTypeId.getMethod(returnTypeId, name, parameterTypeIds);
          } else {
            interceptRef = targetTypeId.getMethod(returnTypeId, name);
          }
          // The override keeps the modifiers of the original method, so it overrides with the same
          // access.
          Code interceptCode = gg.j(interceptRef, m.getModifiers());
          Local interceptResult = interceptCode.newLocal(returnTypeId);
          Local primitiveResult = null;
          // A primitive return needs an extra local of the wrapper type, because the interceptor
          // returns an Object that must be cast and unboxed.
          if (returnType.isPrimitive()) {
            TypeId basicClz = TypeId.get(Primitives.wrapperOf(returnType));
            primitiveResult = interceptCode.newLocal(basicClz);
          }
          // One int local first holds the parameter count for both array sizes, then each element
          // index in turn.
          Local index = interceptCode.newLocal(TypeId.INT);
          Local interceptor = interceptCode.newLocal(callLimitTypeId);
          Local methodName = interceptCode.newLocal(TypeId.get(String.class));
          Local executeClz = interceptCode.newLocal(classTypeId);
          Local thisClz = interceptCode.newLocal(classTypeId);
          Local args = interceptCode.newLocal(classes);
          Local objectArray = interceptCode.newLocal(objects);
          Local basicObject = interceptCode.newLocal(object);
          Local object1 = interceptCode.newLocal(TypeId.OBJECT);
          // tmps is this in the override; it supplies the field owner, the getClass receiver and
          // the last interceptor argument.
          Local tmps = interceptCode.getThis(targetTypeId);

          BasicType ifTypes = interceptor.type.ropType;
          Opcode op;
          // The get-field variant is chosen from the interceptor local's basic type, in the same
          // way as the setter's put variant.
          switch (ifTypes.basicType) {
            case 1:
              op = Opcodes.GET_FIELD_BOOLEAN;
              break;
            case 2:
              op = Opcodes.GET_FIELD_BYTE;
              break;
            case 3:
              op = Opcodes.GET_FIELD_CHAR;
              break;
            case 4:
              op = Opcodes.GET_FIELD_DOUBLE;
              break;
            case 5:
              op = Opcodes.GET_FIELD_FLOAT;
              break;
            case 6:
              op = Opcodes.GET_FIELD_INT;
              break;
            case 7:
              op = Opcodes.GET_FIELD_LONG;
              break;
            case 8:
              op = Opcodes.GET_FIELD_SHORT;
              break;
            case 9:
              op = Opcodes.GET_FIELD_OBJECT;
              break;
            default:
              Opcodes.throwBadType(ifTypes);
              throw new NullPointerException();
          }
          SourcePosition pos = SourcePosition.make(tmps.spec());
          BranchingTypes interceptCatches = (BranchingTypes) interceptCode.catches;
          FieldConstant interceptField = key.constant;
          Position interceptPosition = (Position) interceptCode.sourcePosition;
          interceptCode.addInstruction(
              new Switch(op, interceptPosition, pos, interceptCatches, interceptField), null);
          // The field value read above is moved into the interceptor local, which is passed as the
          // first argument of executeInterceptor.
          interceptCode.moveResult(interceptor, true);
          interceptCode.loadConstant(methodName, name);
          interceptCode.invokeVirtual(
              targetTypeId.getMethod(classTypeId, "getClass"), thisClz, tmps);
          // Example: for onX(int a, String b) the override builds Class[]{int.class, String.class}
          // and Object[]{Integer.valueOf(a), b}.
          if (hasParameters) {
            interceptCode.loadConstant(index, parameterTypes.length);
            interceptCode.newArray(args, index);
            interceptCode.newArray(objectArray, index);
            for (int i = 0; i < parameterTypes.length; ++i) {
              interceptCode.loadConstant(index, i);
              interceptCode.loadConstant(executeClz, parameterTypes[i]);
              interceptCode.aput(args, index, executeClz);
              if (parameterTypes[i].isPrimitive()) {
                // box primitive arguments before storing them in the Object[]
                TypeId basic = TypeId.get(Primitives.wrapperOf(parameterTypes[i]));
                interceptCode.invokeStatic(
                    basic.getMethod(basic, "valueOf", parameterTypeIds[i]),
                    basicObject,
                    interceptCode.getParameter(i, parameterTypeIds[i]));
                interceptCode.aput(objectArray, index, basicObject);
              } else {
                interceptCode.aput(
                    objectArray, index, interceptCode.getParameter(i, parameterTypeIds[i]));
              }
            }
          } else {
            // A method without parameters passes null for both arrays, not empty arrays.
            interceptCode.loadConstant(args, null);
            interceptCode.loadConstant(objectArray, null);
          }
          TypeId basicType = TypeId.OBJECT;
          // Arguments are the interceptor, the runtime class, the method name, the type and value
          // arrays, and this; the Object result is kept only for non-void methods.
          interceptCode.invokeStatic(
              interceptorTypeId.getMethod(
                  basicType,
                  "executeInterceptor",
                  callLimitTypeId,
                  classTypeId,
                  string,
                  classes,
                  objects,
                  object),
              isVoid ? null : object1,
              interceptor,
              thisClz,
              methodName,
              args,
              objectArray,
              tmps);
          if (isVoid) {
            interceptCode.returnVoid();
          } else if (returnType.isPrimitive()) {
            // unbox the interceptor's result, or return 0 when it is null
            Label returnZero = new Label();
            // The wrapper local is set to null so it can serve as the null operand of the equality
            // test.
            interceptCode.loadConstant(primitiveResult, null);
            Comparison comparator = Comparison.EQ;
            // The EQ branch built from the two operand types jumps to returnZero when the
            // interceptor result equals null.
            interceptCode.adopt(returnZero);
            Opcode compare =
                comparator.rop(
                    BranchingTypes.make(object1.type.ropType, primitiveResult.type.ropType));
            SourcePosition comparePos =
                SourcePosition.make(object1.spec(), primitiveResult.spec());
            Position branchPosition = (Position) interceptCode.sourcePosition;
            interceptCode.addInstruction(
                new PlainInsn(compare, branchPosition, null, comparePos), returnZero);
            // Otherwise the result is cast to the wrapper type. Example: for a long return it is
            // cast to Long and longValue is called.
            interceptCode.cast(primitiveResult, object1);
            TypeId boxedType = TypeId.get(Primitives.wrapperOf(returnType));
            String unboxName;
            // Each of the eight primitive types maps to its wrapper's xxxValue method; any other
            // primitive throws CodegenException.
            if (returnType == boolean.class) {
              unboxName = "booleanValue";
            } else if (returnType == byte.class) {
              unboxName = "byteValue";
            } else if (returnType == char.class) {
              unboxName = "charValue";
            } else if (returnType == double.class) {
              unboxName = "doubleValue";
            } else if (returnType == float.class) {
              unboxName = "floatValue";
            } else if (returnType == int.class) {
              unboxName = "intValue";
            } else if (returnType == long.class) {
              unboxName = "longValue";
            } else {
              if (returnType != short.class) {
                throw new CodegenException(
                    returnType.getName().concat(" dit not primitive class"), 13);
              }
              unboxName = "shortValue";
            }
            interceptCode.invokeVirtual(
                boxedType.getMethod(returnTypeId, unboxName), interceptResult, primitiveResult);
            interceptCode.returnValue(interceptResult);
            // Marks returnZero as the null-branch target; marking a label twice throws. If a block
            // is still current, it is first ended with a GOTO into returnZero.
            interceptCode.adopt(returnZero);
            if (returnZero.marked) {
              throw new IllegalStateException("already marked");
            }
            returnZero.marked = true;
            if ((Label) interceptCode.currentLabel != null) {
              interceptCode.adopt(returnZero);
              interceptCode.addInstruction(
                  new PlainInsn(Opcodes.GOTO, branchPosition, null, SourcePosition.EMPTY),
                  returnZero);
            }
            interceptCode.currentLabel = returnZero;
            // The null-result path loads the constant 0 into the primitive result local and
            // returns it.
            interceptCode.loadConstant(interceptResult, 0);
            interceptCode.returnValue(interceptResult);
          } else {
            // For reference returns the Object result is cast to the declared return type; a null
            // result stays null.
            interceptCode.cast(interceptResult, object1);
            interceptCode.returnValue(interceptResult);
          }
          // The "$Super$" method has the same parameters and return type and calls the parent
          // class's method of the original name on this, skipping the interceptor.
          MethodId methodSuper;
          MethodId parentRef;
          if (hasParameters) {
            methodSuper = targetTypeId.getMethod(returnTypeId, name.concat("$Super$"), parameterTypeIds);
            parentRef = fakeTypeId.getMethod(returnTypeId, name, parameterTypeIds);
          } else {
            methodSuper = targetTypeId.getMethod(returnTypeId, name.concat("$Super$"));
            parentRef = fakeTypeId.getMethod(returnTypeId, name);
          }
          Code superCode = gg.j(methodSuper, m.getModifiers());
          Local superResult = superCode.newLocal(returnTypeId);
          Local superThis = superCode.getThis(targetTypeId);
          if (hasParameters) {
            Local[] params = new Local[parameterTypes.length];
            for (int i = 0; i < parameterTypes.length; ++i) {
              params[i] = superCode.getParameter(i, parameterTypeIds[i]);
            }
            Local invokeResult = isVoid ? null : superResult;

            String parentDesc = parentRef.descriptor(/*includeReturnType*/ true);
            if (parentDesc == null) {
              throw new NullPointerException("descriptor == null");
            }
            ConcurrentHashMap cache = Prototype.INTERNED;
            Prototype parentType = (Prototype) cache.get(parentDesc);
            if (parentType == null) {
              parentType = Prototype.fromDescriptor(parentDesc);
              Prototype existing = (Prototype) cache.putIfAbsent(parentType.descriptor, parentType);
              if (existing != null) {
                parentType = existing;
              }
            }
            // Both branches build the same parent call; they differ only in whether parameter
            // locals are collected.
            Opcode superOp =
                new Opcode(51, parentType.parameterTypes(), BranchingTypes.EMPTY);
            superCode.invoke(superOp, parentRef, invokeResult, superThis, params);
          } else {
            Local invokeResult = isVoid ? null : superResult;
            Local[] params = new Local[0];

            String parentDesc = parentRef.descriptor(/*includeReturnType*/ true);
            if (parentDesc == null) {
              throw new NullPointerException("descriptor == null");
            }
            ConcurrentHashMap cache = Prototype.INTERNED;
            Prototype parentType = (Prototype) cache.get(parentDesc);
            if (parentType == null) {
              parentType = Prototype.fromDescriptor(parentDesc);
              Prototype existing = (Prototype) cache.putIfAbsent(parentType.descriptor, parentType);
              if (existing != null) {
                parentType = existing;
              }
            }
            Opcode superOp =
                new Opcode(51, parentType.parameterTypes(), BranchingTypes.EMPTY);
            superCode.invoke(superOp, parentRef, invokeResult, superThis, params);
          }
          // Void methods return nothing; the others return the parent call's result unchanged.
          if (isVoid) {
            superCode.returnVoid();
          } else {
            superCode.returnValue(superResult);
          }
        }
      }
      // Any of the four caught exceptions is printed and leaves enhancer null, and init then
      // returns false.
      Object enhancer = null;
      try {
        // The generated class is loaded by its name with the "$Enhancer$" suffix and built through
        // the no-argument constructor generated above.
        enhancer =
            gg.k(ProxySupport.class.getClassLoader(), new File(generateDir))
                .loadClass(cl.getName() + "$Enhancer$")
                .newInstance();
        // the generated class implements Enhanced; its methods are routed to the V2 listener
        ((Enhanced) enhancer).setMethodInterceptor$Enhancer$(newMessageListener);
      } catch (IOException ex) {
        ex.printStackTrace();
      } catch (ClassNotFoundException ex) {
        ex.printStackTrace();
      } catch (InstantiationException ex) {
        ex.printStackTrace();
      } catch (IllegalAccessException ex) {
        ex.printStackTrace();
      }
      // The generated instance is both the registered listener and the handle that release later
      // unregisters.
      proxyHandle = enhancer;
      DeviceChangeListener.addListener(proxyHandle);
      return proxyHandle != null;
    } else {
      // Non-V2 path: the group listener is registered directly, and success means a non-null
      // handle came back.
      listenerHandle = DeviceChangeListener.addListener(groupListener);
      return listenerHandle != null;
    }
  }

  /**
   * After release, callbacks still in flight see a null callback and report nothing; init must run
   * again before further sends.
   */
  public void release() {
    if (DeviceChangeListener.useV2) {
      DeviceChangeListener.removeAdvancedListener(proxyHandle);
    } else {
      DeviceChangeListener.removeListener(listenerHandle);
    }
    conversationCache.clear();

    callback = null;
    fileStore = null;
    groupListener = null;
    newMessageListener = null;
  }

  /**
   * V2 sends go through a group-type lookup; non-V2 sends attach the "TXWhiteBoardExt" extension,
   * which receivers use to recognize board messages.
   */
  public void sendBoardMessage(String groupId, String msg) {
    if (DeviceChangeListener.useV2) {
      sendGroupMessageWithType(groupId, msg);
    } else {
      sendGroupCustomMessage(groupId, msg, "TXWhiteBoardExt");
    }
  }

  /**
   * Requires a non-empty ext and groupId and a non-null data; otherwise it only logs and sends
   * nothing.
   */
  public void sendGroupCustomMessage(String groupId, String data, String ext) {
    if (!TextUtils.isEmpty(ext) && !TextUtils.isEmpty(groupId) && null != data) {
      byte[] sendData = data.getBytes();
      int dataLen = sendData.length;
      BoardLog.logDebug(
          "IMChannel",
          "IMChannel: sendGroupCustomMessage groupId:"
              + groupId
              + " data:"
              + sendData
              + " ext:"
              + ext
              + " len:"
              + dataLen);
      // attach the extension to the message
      Object extras = ImMessageExtras.create();
      // The extension is set at message level, so handleWhiteboardMessage accepts every element of
      // the message, whatever each element's own tag.
      ImMessageExtras.setExt(extras, ext.getBytes());

      Object /*V2TIMMessage*/ message = ImMessages.createMessage();
      ImMessages.setExtras(message, extras);
      ImMessages.setPriority(message, "High");

      // Example: a 6999-byte payload goes inline; one of 7000 bytes or more is written to a file
      // and sent as a file element named "TXWhiteBoardExt", which the receiver matches by file
      // name.
      if (dataLen < 7000) {
        // small payloads travel inline in a custom element
        Object /*TIMCustomElem*/ elem = ImCustomElems.create();
        ImCustomElems.setData(elem, sendData);
        ImCustomElems.setExt(elem, ext.getBytes());
        ImMessages.addElement(message, elem);
      } else {
        // write sendData to a file and save the path
        String path = fileStore.saveToFile(sendData);
        // If the file cannot be written the send is dropped with an error log, and no
        // MessageCallback method is called.
        if (TextUtils.isEmpty(path)) {
          Log.e("IMChannel", "IMChannel: sendCustomMessage: saveToFile failed.");
          return;
        }
        Object /*TIMFileElem*/ filemsg = ImFileElems.create();
        ImFileElems.setFileName(filemsg, "TXWhiteBoardExt");
        ImFileElems.setPath(filemsg, path);
        ImMessages.addElement(message, filemsg);
      }
      // data, the original string, is handed to the send so the send callbacks carry it as
      // userData.
      sendMessage(groupId, message, data);
    } else {
      BoardLog.log("IMChannel", "IMChannel: error");
    }
  }

  /**
   * Reads a downloaded board file by the name handed to FileDownloadListener and decodes it like
   * inline data.
   */
  private void sendEncodedMessage(String sender, String groupId, String fileName) {
    decodeBoardMessage(sender, groupId, fileStore.readFile(fileName));
  }

  /**
   * Sends through the "Group" conversation for groupId and reports the outcome to the
   * MessageCallback, if one is still set, with the callback's userData.
   */
  private void sendMessage(String groupId, Object msg, String data) {
    BoardLog.log("IMChannel", "IMChannel: sendMessage groupId:" + groupId);

    // Both handlers copy the callback field first and null-check it, because release may clear it
    // before the send completes.
    SettingPopupCallback cb = new SettingPopupCallback(data) {
      @Override
      public void onError(int error, String errMsg) {
        WeakReference<MessageCallback> ref = callback;
        if (ref != null) {
          MessageCallback cb = ref.get();
          if (cb != null) {
            cb.onSendMessageFailed(userData, error, errMsg);
            BoardLog.log("IMChannel", "IMChannel: sendMessage onError:" + error + " errmsg:" + errMsg);
          }
        }
      }

      @Override
      public void onSuccess(Object msg) {
        WeakReference<MessageCallback> ref = callback;
        if (ref != null) {
          MessageCallback cb = ref.get();
          if (cb != null) {
            cb.onSendMessageSucc(userData);
          }
        }
        Log.i("IMChannel", "IMChannel: sendMessage onSuccess:");
      }
    };
    Object conversation =
        DeviceChangeListener.getConversation(
            DeviceChangeListener.getManager(),
            "Group",
            groupId);
    ImConversations.sendMessage(conversation, msg, cb);
  }

  /**
   * Handles each message independently: anything thrown for one message is printed and the loop
   * goes on. It always returns false.
   */
  private boolean handleMessages(List<Object /*Message*/> msgs) {
    for (Object value : msgs) {
      Object msg = ImMessages.getConversation(value);
      Object type = ImConversations.getType(msg);
      // Only messages from C2C or Group conversations are handled; the enum constants are resolved
      // by name because the enum class is loaded reflectively.
      if (null == msg || null == type) continue;

      try {
        Class timConversion = Class.forName("com.tencent.imsdk.TIMConversationType");
        if (!Enum.valueOf(timConversion, "C2C").equals(type)
            && !Enum.valueOf(timConversion, "Group").equals(type)) continue;
        // handle the whiteboard elements
        handleWhiteboardMessage(value);
      } catch (Exception ex) {
        ex.printStackTrace();
      }
    }
    return false;
  }

  /**
   * Handles only a message's custom element, and only when its extension decodes to exactly
   * "TXWhiteBoardExt"; file-based payloads are not handled here.
   */
  private void handleMessage(Object /*Message*/ msg) {
    Object elem = ImMessages.getCustomElem(msg);
    if (null != elem) {
      byte[] data = ImMessages.getCustomExtension(elem);
      if (null != data) {
        String ext = new String(data);
        if (!TextUtils.isEmpty(ext) && ext.equals("TXWhiteBoardExt")) {
          byte[] value = ImMessages.getCustomData(elem);
          decodeBoardMessage(ImMessages.getSenderUserId(msg), ImMessages.getGroupId(msg), value);
        }
      }
    }
  }

  /**
   * Checks every element of one message; a payload is accepted when the message-level extension or
   * the element's own tag equals "TXWhiteBoardExt".
   */
  private void handleWhiteboardMessage(Object /*TIMMessage*/ value) {
    Object cavGvCustomExt = ImMessages.getExtras(value);
    String cavGvCustomExtStr = null;
    if (cavGvCustomExt != null) {
      cavGvCustomExtStr = ImMessageExtras.getExt(cavGvCustomExt);
    }

    // The conversation peer is used as the group id that decodeBoardMessage passes on.
    String groupId = ImConversations.getPeer(ImMessages.getConversation(value));

    Long cnt = ImMessages.getElementCount(value);
    String sender = ImMessages.getSender(value);
    for (int i = 0; i < cnt.intValue(); i++) {
      Object customTimElem = ImMessages.getElement(value, i);
      Object timType = ImElems.getType(customTimElem);
      try {
        Class timElemType = Class.forName("com.tencent.imsdk.TIMElemType");
        if (Enum.valueOf(timElemType, "Custom").equals(timType)) {
          String customExtStr = ImCustomElems.getExt(customTimElem);
          // && binds tighter than ||, so this reads (message tag matches) or (element tag
          // matches).
          if (!TextUtils.isEmpty(cavGvCustomExtStr) && cavGvCustomExtStr.equals("TXWhiteBoardExt")
              || !TextUtils.isEmpty(customExtStr) && customExtStr.equals("TXWhiteBoardExt")) {
            decodeBoardMessage(sender, groupId, ImCustomElems.getData(customTimElem));
          }
        } else if (Enum.valueOf(timElemType, "File").equals(timType)) {
          // For file elements the element tag is the file name, which the sender sets to
          // "TXWhiteBoardExt" for large payloads.
          String customExtStr = ImFileElems.getFileName(customTimElem);
          if (!TextUtils.isEmpty(cavGvCustomExtStr) && cavGvCustomExtStr.equals("TXWhiteBoardExt")
              || !TextUtils.isEmpty(customExtStr) && customExtStr.equals("TXWhiteBoardExt")) {
            // download the file first; its content is delivered once the download succeeds
            handleFileElement(sender, groupId, customTimElem);
          }
        } else {
          // Elements that are neither Custom nor File are only logged.
          BoardLog.log(
              "IMChannel",
              "IMChannel: handleWhiteboardMessage: default type:" + timType.toString());
        }
      } catch (Exception ex) {
        ex.printStackTrace();
      }
    }
  }

  /**
   * Starts an asynchronous download; the board data reaches the callback only later, from
   * FileDownloadListener.onSuccess.
   */
  private void handleFileElement(String sender, String gid, Object /*TIMElem*/ elem) {
    BoardLog.log("IMChannel", "IMChannel: handleFileElemMessasge  " + sender + ", gid: " + gid);
    // The current time in milliseconds names the local file, and that same name is passed to the
    // listener so it can read the file back.
    String fileName = String.valueOf(System.currentTimeMillis());
    ImFileElems.getToFile(
        elem, fileStore.getFilePath(fileName), new FileDownloadListener(this, sender, gid, fileName));
  }

  /**
   * Decodes the bytes as UTF-8 and delivers them only when data is non-empty and a callback is
   * still set; otherwise they are dropped.
   */
  private void decodeBoardMessage(String sender, String groupId, byte[] data) {
    try {
      IMChannel.MessageCallback cb = callback.get();
      if (null != data && data.length > 0 && null != cb) {
        cb.onRecieveMessage(sender, groupId, new String(data, "UTF-8"));
        return;
      }
    } catch (Exception e) {
      // Any exception, including a failed decode or a callback field cleared by release, is logged
      // and not thrown.
      BoardLog.log(
          "IMChannel",
          com.alibaba.idst.nui.a_2.i(e, "IMChannel: decodeBoardMsg exception happened:")
              .append(e.getMessage())
              .toString());
    }
  }

  /**
   * V2 send: it needs the group's type, which comes from the cached conversation when one exists,
   * or else from an asynchronous conversation lookup.
   */
  private void sendGroupMessageWithType(String groupId, String data) {
    Object conversation = conversationCache.get(groupId);
    // A cache hit sends at once, without waiting for a lookup.
    if (conversation != null && ImConversations.getGroupType(conversation) != null) {
      sendGroupMessageV2(groupId, data, ImConversations.getGroupType(conversation));
      return;
    }
    // On a miss the send waits for the lookup, so the data is captured by the callback and sent
    // from onSuccess.
    ImConversations.getConversation(
        groupId,
        new SettingPopupCallback() {
          @Override
          public void onError(int code, String errorInfo) {
            WeakReference<MessageCallback> ref = callback;
            if (ref != null) {
              MessageCallback c = ref.get();
              if (null != c) {
                c.onSendMessageFailed(userData, code, errorInfo);
              }
            }
            BoardLog.log(
                "IMChannel",
                "IMChannel: sendGroupMessageV2 onError:"
                    + code
                    + " errmsg:"
                    + errorInfo);
          }

          @Override
          public void onSuccess(Object /*V2TIMConversation*/ result) {
            Log.i("IMChannel", "IMChannel: getConversationV2 onSuccess:");
            // Only a conversation with a non-null group type is cached and used; otherwise the
            // send fails with code -1.
            String groupType = ImConversations.getGroupType(result);
            if (null != groupType) {
              conversationCache.put(groupId, result);
              sendGroupMessageV2(groupId, data, groupType);
              return;
            }
            WeakReference<MessageCallback> ref = callback;
            if (ref != null) {
              MessageCallback c = ref.get();
              if (null != c) {
                c.onSendMessageFailed(userData, -1, "getGroupTypeV2 call failed");
              }
            }
          }
        });
  }

  /**
   * Builds a custom message whose data is the payload and whose extension is "TXWhiteBoardExt",
   * and sends it to the group with its type; the result goes to the MessageCallback.
   */
  private void sendGroupMessageV2(String groupId, String data, String groupType) {
    SettingPopupCallback cb = new SettingPopupCallback(data) {
      @Override
      public void onError(int error, String errMsg) {
        WeakReference<MessageCallback> ref = callback;
        if (ref != null) {
          MessageCallback cb = ref.get();
          if (cb != null) {
            cb.onSendMessageFailed(userData, error, errMsg);
            BoardLog.log(
                "IMChannel",
                "IMChannel: sendGroupMessageV2 onError:" + error + " errmsg:" + errMsg);
          }
        }
      }

      @Override
      public void onSuccess(Object msg) {
        WeakReference<MessageCallback> ref = callback;
        if (ref != null) {
          MessageCallback cb = ref.get();
          if (cb != null) {
            cb.onSendMessageSucc(userData);
          }
        }
        Log.i("IMChannel", "IMChannel: sendGroupMessageV2 onSuccess:");
      }
    };
    // The payload is encoded with String.getBytes; receivers decode it as UTF-8.
    Object message =
        ImMessages.createCustomMessage(
            data.getBytes(),
            "TXWhiteBoardExt",
            "TXWhiteBoardExt".getBytes());
    // The group type from the cache or the lookup is passed with the group id for the send.
    ImConversations.sendGroupMessage(message, groupId, groupType, cb);
  }
}

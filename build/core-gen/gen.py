#!/usr/bin/env python3
# Developer tool, not part of the build: writes the SWIG-style wrappers in
# src/main/java/com/app/core/generated (all but the five first-commit ones) and the stand-in
# natives stubs/com/app/core/generated/app_coreJNI.java from spec.txt. Run: python3 build/core-gen/gen.py
import re, sys, os, collections

ROOT = os.path.dirname(os.path.dirname(os.path.dirname(os.path.abspath(__file__))))
OUT = ROOT + '/src/main/java/com/app/core/generated'
JNI = ROOT + '/stubs/com/app/core/generated/app_coreJNI.java'
HAND = {'Hub', 'Peer', 'Recipient', 'ContentProvider', 'JInputStream'}

PRIM = {'Object', 'int', 'long', 'boolean', 'double', 'float', 'short', 'byte', 'String', 'byte[]', 'void', 'char'}

kinds = {}      # name -> kind
enums = collections.OrderedDict()
slots = collections.OrderedDict()
vectors = collections.OrderedDict()
maps = collections.OrderedDict()
futures = collections.OrderedDict()
classes = collections.OrderedDict()  # name -> dict(base, smart, members, module)
extra_jni = []  # natives the hand-written wrappers call (name, ret, params)


def parse_args(s):
    s = s.strip()
    if not s:
        return []
    out = []
    for a in s.split(','):
        a = a.strip()
        t, n = a.rsplit(' ', 1)
        out.append((t.strip(), n.strip()))
    return out


def load(path):
    cur = None
    for raw in open(path):
        line = raw.split('#', 1)[0].rstrip()
        if not line.strip():
            continue
        if not raw[0].isspace():
            w = line.split()
            k = w[0]
            if k == 'enum':
                name = w[1].rstrip(':')
                vals = []
                n = 0
                for v in w[2:]:
                    if '=' in v:
                        v, x = v.split('=')
                        n = int(x)
                    vals.append((v, n))
                    n += 1
                enums[name] = vals
                kinds[name] = 'enum'
                cur = None
            elif k == 'slot':
                m = re.match(r'slot\s+(\w+)\s+([\w\[\]]+)\s*\((.*)\)', line)
                slots[m.group(1)] = (m.group(2), parse_args(m.group(3)))
                kinds[m.group(1)] = 'slot'
                cur = None
            elif k == 'vector':
                vectors[w[1]] = w[2]
                kinds[w[1]] = 'vector'
                cur = None
            elif k == 'map':
                maps[w[1]] = (w[2], w[3])
                kinds[w[1]] = 'map'
                cur = None
            elif k == 'future':
                futures[w[1]] = w[2]
                kinds[w[1]] = 'future'
                cur = None
            elif k in ('class', 'module'):
                name = w[1]
                base = None
                if len(w) > 3 and w[2] == ':':
                    base = w[3]
                cur = dict(base=base, members=[], module=(k == 'module'), smart='!smart' in w,
                           iface=[x[1:] for x in w if x.startswith('+')])
                classes[name] = cur
                kinds[name] = 'class'
            elif k == 'jni':  # native used by hand-written wrappers
                m = re.match(r'jni\s+([\w\[\]]+)\s+(\w+)\((.*)\)', line)
                extra_jni.append((m.group(2), m.group(1), m.group(3)))
            else:
                raise SystemExit('bad line: ' + line)
        else:
            s = line.strip()
            m = re.match(r'(static\s+)?(new|([\w\[\]<>]+)\s+(\w+))\s*\((.*)\)\s*(?:=\s*(.*))?$', s)
            if not m:
                raise SystemExit('bad member: ' + s)
            cur['members'].append(dict(static=bool(m.group(1)) or cur['module'], ctor=m.group(2) == 'new',
                                       ret=m.group(3) or None, name=m.group(4) or None,
                                       args=parse_args(m.group(5)), impl=m.group(6)))


def is_obj(t):
    return t not in PRIM and kinds.get(t) != 'enum'


def jtype(t):  # JNI-side type
    if t in PRIM:
        return t
    if kinds.get(t) == 'enum':
        return 'int'
    return 'long'


def wrap_args(args):  # wrapper -> jni call args
    out = []
    for t, n in args:
        if t in PRIM:
            out.append(n)
        elif kinds.get(t) == 'enum':
            out.append(n + '.swigValue()')
        else:
            out.append('%s.getCPtr(%s), %s' % (t, n, n))
    return out


def jni_params(args):
    out = []
    for t, n in args:
        if t in PRIM:
            out.append('%s %s' % (t, n))
        elif kinds.get(t) == 'enum':
            out.append('int %s' % n)
        else:
            out.append('long %s, %s %s_' % (n, t, n))
    return out


def box(args):  # jni args -> Object[] for the stand-in
    out = []
    for t, n in args:
        if is_obj(t):
            out.append('S.o(%s)' % n)
        else:
            out.append(n)
    return out


def ret_wrap(t, call):
    if t == 'void':
        return call + ';'
    if t in PRIM:
        return 'return ' + call + ';'
    if kinds.get(t) == 'enum':
        return 'return %s.swigToEnum(%s);' % (t, call)
    if kinds.get(t) in ('vector', 'map'):
        return 'return new %s(%s, true);' % (t, call)
    return 'long cPtr = %s;\n    return (cPtr == 0) ? null : new %s(cPtr, true);' % (call, t)


CONV = {'int': 'S.i', 'long': 'S.l', 'boolean': 'S.z', 'double': 'S.d', 'float': 'S.f', 'short': 'S.sh',
        'String': '(String) ', 'byte[]': '(byte[]) ', 'char': 'S.c'}


def jni_ret(t, expr):
    if t == 'void':
        return expr + ';'
    if t in CONV:
        c = CONV[t]
        return 'return %s(%s);' % (c, expr) if c.startswith('S') else 'return %s%s;' % (c, expr)
    if kinds.get(t) == 'enum':
        return 'return S.e(%s);' % expr
    return 'return S.p(%s);' % expr


jni = []  # lines of app_coreJNI


def jni_method(name, ret, params, body):
    jni.append('  public static %s %s(%s) {\n    %s\n  }' % (jtype(ret) if ret else 'long', name, ', '.join(params), body))


def header(name):
    return 'package com.app.core.generated;\n'


def std_ptr(name, base, smart=False):
    s = []
    s.append('  private transient long swigCPtr;')
    own = 'swigCMemOwnDerived' if smart else 'swigCMemOwn'
    if smart:
        s.append('  private transient boolean swigCMemOwnDerived;')
    elif base is None:
        s.append('  protected transient boolean swigCMemOwn;')
    s.append('')
    s.append('  public %s(long cPtr, boolean cMemoryOwn) {' % name)
    if smart:
        s.append('    super(app_coreJNI.%s_SWIGSmartPtrUpcast(cPtr), true);' % name)
        s.append('    swigCMemOwnDerived = cMemoryOwn;')
        jni_method(name + '_SWIGSmartPtrUpcast', 'long', ['long cPtr'], 'return S.p(S.o(cPtr));')
    elif base is None:
        s.append('    swigCMemOwn = cMemoryOwn;')
    else:
        s.append('    super(app_coreJNI.%s_SWIGUpcast(cPtr), cMemoryOwn);' % name)
        jni_method(name + '_SWIGUpcast', 'long', ['long cPtr'], 'return cPtr;')
    s.append('    swigCPtr = cPtr;\n  }\n')
    s.append('  public static long getCPtr(%s obj) {\n    return (obj == null) ? 0 : obj.swigCPtr;\n  }\n' % name)
    s.append('  @SuppressWarnings("deprecation")\n  protected void finalize() {\n    delete();\n  }\n')
    s.append('  public synchronized void delete() {\n    if (swigCPtr != 0) {\n      if (%s) {\n        %s = false;\n        app_coreJNI.delete_%s(swigCPtr);\n      }\n      swigCPtr = 0;\n    }%s\n  }\n' % (own, own, name, '\n    super.delete();' if base else ''))
    if smart:
        s.append('  public void swigSetCMemOwn(boolean own) {\n    swigCMemOwnDerived = own;\n    super.swigSetCMemOwn(own);\n  }\n')
    elif base is None:
        s.append('  public void swigSetCMemOwn(boolean own) {\n    swigCMemOwn = own;\n  }\n')
    jni_method('delete_' + name, 'void', ['long cPtr'], 'S.free(cPtr);')
    return s


def members(cname, mem, jprefix):
    s = []
    counts = collections.Counter(m['name'] or 'new' for m in mem)
    seen = collections.Counter()
    for m in mem:
        key = m['name'] or 'new'
        suffix = ''
        if counts[key] > 1:
            suffix = '__SWIG_%d' % seen[key]
        seen[key] += 1
        if m['ctor']:
            jn = 'new_' + cname + suffix
            s.append('  public %s(%s) {\n    this(app_coreJNI.%s(%s), true);\n  }\n' % (
                cname, ', '.join('%s %s' % a for a in m['args']), jn, ', '.join(wrap_args(m['args']))))
            impl = m['impl'] or 'C.make("%s", new String[]{%s}, new Object[]{%s})' % (cname, ', '.join('"%s"' % n for _, n in m['args']), ', '.join(box(m['args'])))
            jni_method(jn, 'long', jni_params(m['args']), 'return S.p(%s);' % impl)
            continue
        jn = jprefix + m['name'] + suffix
        if m['static']:
            call = 'app_coreJNI.%s(%s)' % (jn, ', '.join(wrap_args(m['args'])))
            params = jni_params(m['args'])
            selfx = 'null'
        else:
            call = 'app_coreJNI.%s(%s)' % (jn, ', '.join(['swigCPtr', 'this'] + wrap_args(m['args'])))
            params = ['long self', '%s self_' % cname] + jni_params(m['args'])
            selfx = 'S.o(self)'
        s.append('  public %s%s %s(%s) {\n    %s\n  }\n' % ('static ' if m['static'] else '', m['ret'], m['name'],
                                                        ', '.join('%s %s' % a for a in m['args']), ret_wrap(m['ret'], call)))
        impl = m['impl'] or 'C.call("%s", %s, new Object[]{%s})' % (jn, selfx, ', '.join(box(m['args'])))
        jni_method(jn, m['ret'], params, jni_ret(m['ret'], impl))
    return s


def write(name, text):
    if name in HAND:
        return
    with open(os.path.join(OUT, name + '.java'), 'w') as f:
        f.write(text)


def gen_enum(name, vals):
    s = [header(name), 'public enum %s {' % name]
    s.append(',\n'.join('  %s(%d)' % (v, n) for v, n in vals) + ';\n')
    s.append('  public final int swigValue() {\n    return swigValue;\n  }\n')
    s.append('  public static %s swigToEnum(int swigValue) {\n    %s[] swigValues = %s.class.getEnumConstants();\n'
             '    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)\n'
             '      return swigValues[swigValue];\n    for (%s swigEnum : swigValues)\n      if (swigEnum.swigValue == swigValue)\n'
             '        return swigEnum;\n    throw new IllegalArgumentException("No enum " + %s.class + " with value " + swigValue);\n  }\n' % ((name,) * 5))
    s.append('  private %s(int swigValue) {\n    this.swigValue = swigValue;\n  }\n\n  private final int swigValue;\n}\n' % name)
    write(name, '\n'.join(s))


def gen_slot(name, ret, args):
    s = [header(name), 'public class %s {' % name]
    s.append('  private transient long swigCPtr;\n  protected transient boolean swigCMemOwn;\n')
    s.append('  protected %s(long cPtr, boolean cMemoryOwn) {\n    swigCMemOwn = cMemoryOwn;\n    swigCPtr = cPtr;\n  }\n' % name)
    s.append('  public static long getCPtr(%s obj) {\n    return (obj == null) ? 0 : obj.swigCPtr;\n  }\n' % name)
    s.append('  @SuppressWarnings("deprecation")\n  protected void finalize() {\n    delete();\n  }\n')
    s.append('  public synchronized void delete() {\n    if (swigCPtr != 0) {\n      if (swigCMemOwn) {\n        swigCMemOwn = false;\n        app_coreJNI.delete_%s(swigCPtr);\n      }\n      swigCPtr = 0;\n    }\n  }\n' % name)
    s.append('  protected void swigDirectorDisconnect() {\n    swigCMemOwn = false;\n    delete();\n  }\n')
    s.append('  public void swigReleaseOwnership() {\n    swigCMemOwn = false;\n    app_coreJNI.%s_change_ownership(this, swigCPtr, false);\n  }\n' % name)
    s.append('  public void swigTakeOwnership() {\n    swigCMemOwn = true;\n    app_coreJNI.%s_change_ownership(this, swigCPtr, true);\n  }\n' % name)
    # base handle: the C++ slot's own (empty) body
    call = 'app_coreJNI.%s_handle(%s)' % (name, ', '.join(['swigCPtr', 'this'] + wrap_args(args)))
    s.append('  public %s handle(%s) {\n    %s\n  }\n' % (ret, ', '.join('%s %s' % a for a in args), ret_wrap(ret, call)))
    s.append('  public %s() {\n    this(app_coreJNI.new_%s(), true);\n    app_coreJNI.%s_director_connect(this, swigCPtr, true, true);\n  }\n}\n' % (name, name, name))
    write(name, '\n'.join(s))
    jni_method('delete_' + name, 'void', ['long cPtr'], 'S.free(cPtr);')
    jni_method('new_' + name, 'long', [], 'return S.p(new Slot("%s"));' % name)
    jni_method(name + '_director_connect', 'void', ['%s self, long cPtr, boolean mem, boolean weak' % name], '((Slot) S.o(cPtr)).target = self;')
    jni_method(name + '_change_ownership', 'void', ['%s self, long cPtr, boolean own' % name], '((Slot) S.o(cPtr)).target = self;')
    jni_method(name + '_handle', ret, ['long self', '%s self_' % name] + jni_params(args),
               jni_ret(ret, 'C.slotDefault("%s")' % name) if ret != 'void' else ';')
    # upcall used by the stand-in to reach the Java override
    ups = []
    for i, (t, n) in enumerate(args):
        if t in PRIM:
            ups.append('(%s) %s' % ({'int': 'Integer', 'long': 'Long', 'double': 'Double', 'boolean': 'Boolean'}.get(t, t), 'a[%d]' % i))
        elif kinds.get(t) == 'enum':
            ups.append('%s.swigToEnum(S.e(a[%d]))' % (t, i))
        elif kinds.get(t) in ('vector', 'map'):
            ups.append('new %s(S.p(a[%d]), true)' % (t, i))
        else:
            ups.append('a[%d] == null ? null : new %s(S.p(a[%d]), true)' % (i, t, i))
    call = '((%s) self).handle(%s)' % (name, ', '.join(ups))
    if ret == 'void':
        upcalls.append('      case "%s": %s; return null;' % (name, call))
    elif ret in PRIM:
        upcalls.append('      case "%s": return %s;' % (name, call))
    else:
        upcalls.append('      case "%s": return S.o(%s.getCPtr(%s));' % (name, ret, call))


upcalls = []


def gen_vector(name, el):
    obj = is_obj(el)
    boxed = {'int': 'Integer', 'long': 'Long', 'double': 'Double', 'boolean': 'Boolean'}.get(el, el)
    s = [header(name), 'public class %s extends java.util.AbstractList<%s> implements java.util.RandomAccess {' % (name, boxed)]
    s += std_ptr(name, None)
    s.append('  public %s(%s[] initialElements) {\n    this();\n    reserve(initialElements.length);\n    for (%s element : initialElements) {\n      add(element);\n    }\n  }\n' % (name, el, el))
    s.append('  public %s(Iterable<%s> initialElements) {\n    this();\n    for (%s element : initialElements) {\n      add(element);\n    }\n  }\n' % (name, boxed, el))
    s.append('  public %s get(int index) {\n    return doGet(index);\n  }\n' % boxed)
    s.append('  public %s set(int index, %s e) {\n    return doSet(index, e);\n  }\n' % (boxed, boxed))
    s.append('  public boolean add(%s e) {\n    modCount++;\n    doAdd(e);\n    return true;\n  }\n' % boxed)
    s.append('  public void add(int index, %s e) {\n    modCount++;\n    doAdd(index, e);\n  }\n' % boxed)
    s.append('  public %s remove(int index) {\n    modCount++;\n    return doRemove(index);\n  }\n' % boxed)
    s.append('  protected void removeRange(int fromIndex, int toIndex) {\n    modCount++;\n    doRemoveRange(fromIndex, toIndex);\n  }\n')
    s.append('  public int size() {\n    return doSize();\n  }\n')
    s.append('  public %s() {\n    this(app_coreJNI.new_%s__SWIG_0(), true);\n  }\n' % (name, name))
    s.append('  public %s(%s other) {\n    this(app_coreJNI.new_%s__SWIG_1(%s.getCPtr(other), other), true);\n  }\n' % (name, name, name, name))
    s.append('  public long capacity() {\n    return app_coreJNI.%s_capacity(swigCPtr, this);\n  }\n' % name)
    s.append('  public void reserve(long n) {\n    app_coreJNI.%s_reserve(swigCPtr, this, n);\n  }\n' % name)
    s.append('  public boolean isEmpty() {\n    return app_coreJNI.%s_isEmpty(swigCPtr, this);\n  }\n' % name)
    s.append('  public void clear() {\n    app_coreJNI.%s_clear(swigCPtr, this);\n  }\n' % name)
    if obj:
        pin, pjn, pj = 'x', '%s.getCPtr(x), x' % el, 'long x, %s x_' % el
        get = 'long cPtr = app_coreJNI.%s_doGet(swigCPtr, this, index);\n    return (cPtr == 0) ? null : new %s(cPtr, true);' % (name, el)
        rem = 'long cPtr = app_coreJNI.%s_doRemove(swigCPtr, this, index);\n    return (cPtr == 0) ? null : new %s(cPtr, true);' % (name, el)
        setb = 'long cPtr = app_coreJNI.%s_doSet(swigCPtr, this, index, %s);\n    return (cPtr == 0) ? null : new %s(cPtr, true);' % (name, pjn, el)
        jt = 'long'
    else:
        pjn, pj = 'x', '%s x' % el
        get = 'return app_coreJNI.%s_doGet(swigCPtr, this, index);' % name
        rem = 'return app_coreJNI.%s_doRemove(swigCPtr, this, index);' % name
        setb = 'return app_coreJNI.%s_doSet(swigCPtr, this, index, x);' % name
        jt = el
    s.append('  private int doSize() {\n    return app_coreJNI.%s_doSize(swigCPtr, this);\n  }\n' % name)
    s.append('  private void doAdd(%s x) {\n    app_coreJNI.%s_doAdd__SWIG_0(swigCPtr, this, %s);\n  }\n' % (el, name, pjn))
    s.append('  private void doAdd(int index, %s x) {\n    app_coreJNI.%s_doAdd__SWIG_1(swigCPtr, this, index, %s);\n  }\n' % (el, name, pjn))
    s.append('  private %s doRemove(int index) {\n    %s\n  }\n' % (el, rem))
    s.append('  private %s doGet(int index) {\n    %s\n  }\n' % (el, get))
    s.append('  private %s doSet(int index, %s x) {\n    %s\n  }\n' % (el, el, setb))
    s.append('  private void doRemoveRange(int fromIndex, int toIndex) {\n    app_coreJNI.%s_doRemoveRange(swigCPtr, this, fromIndex, toIndex);\n  }\n}\n' % name)
    write(name, '\n'.join(s))
    sp = ['long self', '%s self_' % name]
    L = '((java.util.List<Object>) S.o(self))'
    jv = 'S.o(x)' if obj else 'x'
    jr = (lambda e: 'return S.p(%s);' % e) if obj else (lambda e: 'return (%s) %s;' % (boxed, e))
    jni_method('new_%s__SWIG_0' % name, 'long', [], 'return S.p(new java.util.ArrayList<Object>());')
    jni_method('new_%s__SWIG_1' % name, 'long', ['long other', '%s other_' % name], 'return S.p(new java.util.ArrayList<Object>((java.util.List<?>) S.o(other)));')
    jni_method('%s_capacity' % name, 'long', sp, 'return %s.size();' % L)
    jni_method('%s_reserve' % name, 'void', sp + ['long n'], ';')
    jni_method('%s_isEmpty' % name, 'boolean', sp, 'return %s.isEmpty();' % L)
    jni_method('%s_clear' % name, 'void', sp, '%s.clear();' % L)
    jni_method('%s_doSize' % name, 'int', sp, 'return %s.size();' % L)
    jni_method('%s_doAdd__SWIG_0' % name, 'void', sp + [pj], '%s.add(%s);' % (L, jv))
    jni_method('%s_doAdd__SWIG_1' % name, 'void', sp + ['int index', pj], '%s.add(index, %s);' % (L, jv))
    jni.append('  public static %s %s_doRemove(long self, %s self_, int index) {\n    %s\n  }' % (jt, name, name, jr('%s.remove(index)' % L)))
    jni.append('  public static %s %s_doGet(long self, %s self_, int index) {\n    %s\n  }' % (jt, name, name, jr('%s.get(index)' % L)))
    jni.append('  public static %s %s_doSet(long self, %s self_, int index, %s) {\n    %s\n  }' % (jt, name, name, pj, jr('%s.set(index, %s)' % (L, jv))))
    jni_method('%s_doRemoveRange' % name, 'void', sp + ['int fromIndex', 'int toIndex'], '%s.subList(fromIndex, toIndex).clear();' % L)


def gen_map(name, k, v):
    obj = is_obj(v)
    bk = {'int': 'Integer', 'long': 'Long'}.get(k, k)
    bv = {'int': 'Integer', 'long': 'Long', 'double': 'Double', 'boolean': 'Boolean'}.get(v, v)
    s = [header(name), 'public class %s extends java.util.AbstractMap<%s, %s> {' % (name, bk, bv)]
    s += std_ptr(name, None)
    s.append('  public %s() {\n    this(app_coreJNI.new_%s(), true);\n  }\n' % (name, name))
    s.append('  public int size() {\n    return app_coreJNI.%s_size(swigCPtr, this);\n  }\n' % name)
    s.append('  public boolean containsKey(Object key) {\n    return key instanceof %s && app_coreJNI.%s_containsImpl(swigCPtr, this, (%s) key);\n  }\n' % (bk, name, bk))
    if obj:
        g = 'long cPtr = app_coreJNI.%s_getImpl(swigCPtr, this, (%s) key);\n    return (cPtr == 0) ? null : new %s(cPtr, true);' % (name, bk, v)
        p = 'long cPtr = app_coreJNI.%s_putImpl(swigCPtr, this, key, %s.getCPtr(value), value);\n    return (cPtr == 0) ? null : new %s(cPtr, true);' % (name, v, v)
        jt, pj = 'long', 'long value, %s value_' % v
    else:
        g = 'return app_coreJNI.%s_getImpl(swigCPtr, this, (%s) key);' % (name, bk)
        p = 'return app_coreJNI.%s_putImpl(swigCPtr, this, key, value);' % name
        jt, pj = bv, '%s value' % v
    s.append('  public %s get(Object key) {\n    if (!containsKey(key)) {\n      return null;\n    }\n    %s\n  }\n' % (bv, g))
    s.append('  public %s put(%s key, %s value) {\n    %s\n  }\n' % (bv, bk, bv, p))
    s.append('  public %s remove(Object key) {\n    %s old = get(key);\n    if (old != null) {\n      app_coreJNI.%s_removeImpl(swigCPtr, this, (%s) key);\n    }\n    return old;\n  }\n' % (bv, bv, name, bk))
    s.append('  public java.util.Set<java.util.Map.Entry<%s, %s>> entrySet() {\n    java.util.Set<java.util.Map.Entry<%s, %s>> set = new java.util.LinkedHashSet<>();\n'
             '    for (Object key : app_coreJNI.%s_keys(swigCPtr, this)) {\n      set.add(new java.util.AbstractMap.SimpleImmutableEntry<>((%s) key, get(key)));\n    }\n    return set;\n  }\n}\n' % (bk, bv, bk, bv, name, bk))
    write(name, '\n'.join(s))
    sp = ['long self', '%s self_' % name]
    M = '((java.util.Map<Object, Object>) S.o(self))'
    jni_method('new_' + name, 'long', [], 'return S.p(new java.util.LinkedHashMap<Object, Object>());')
    jni_method(name + '_size', 'int', sp, 'return %s.size();' % M)
    jni_method(name + '_containsImpl', 'boolean', sp + ['%s key' % k], 'return %s.containsKey(key);' % M)
    jni.append('  public static %s %s_getImpl(long self, %s self_, %s key) {\n    return %s;\n  }' % (jt, name, name, k, 'S.p(%s.get(key))' % M if obj else '(%s) %s.get(key)' % (bv, M)))
    jni.append('  public static %s %s_putImpl(long self, %s self_, %s key, %s) {\n    return %s;\n  }' % (jt, name, name, k, pj, 'S.p(%s.put(key, S.o(value)))' % M if obj else '(%s) %s.put(key, value)' % (bv, M)))
    jni_method(name + '_removeImpl', 'void', sp + ['%s key' % k], '%s.remove(key);' % M)
    jni.append('  public static Object[] %s_keys(long self, %s self_) {\n    return %s.keySet().toArray();\n  }' % (name, name, M))


def gen_future(name, res):
    base = 'IFuture'
    s = [header(name), 'public class %s extends %s {' % (name, base)]
    s += std_ptr(name, base)
    if res != 'void':
        for mname in ('wait_result_data', 'get_result_data'):
            s.append('  public %s %s() {\n    %s\n  }\n' % (res, mname, ret_wrap(res, 'app_coreJNI.%s_%s__SWIG_0(swigCPtr, this)' % (name, mname))))
            jni_method('%s_%s__SWIG_0' % (name, mname), res, ['long self', '%s self_' % name], jni_ret(res, 'C.result(S.o(self))'))
        s.append('  public %s wait_result_data(int timeout_ms) {\n    %s\n  }\n' % (res, ret_wrap(res, 'app_coreJNI.%s_wait_result_data__SWIG_1(swigCPtr, this, timeout_ms)' % name)))
        jni_method('%s_wait_result_data__SWIG_1' % name, res, ['long self', '%s self_' % name, 'int timeout_ms'], jni_ret(res, 'C.result(S.o(self))'))
    s.append('}\n')
    write(name, '\n'.join(s))


def gen_class(name, c):
    base = c['base']
    impl = (' implements ' + ', '.join(c['iface'])) if c['iface'] else ''
    s = [header(name), 'public class %s%s%s {' % (name, (' extends ' + base) if base else '', impl)]
    if c['module']:
        jprefix = '' if name == 'app_core' else name + '_'
        s.append('  private %s() {\n  }\n' % name)
    else:
        jprefix = name + '_'
        s += std_ptr(name, base, c['smart'])
    s += members(name, c['members'], jprefix)
    s.append('}\n')
    write(name, '\n'.join(s))


def main():
    load(sys.argv[1] if len(sys.argv) > 1 else os.path.join(os.path.dirname(os.path.abspath(__file__)), 'spec.txt'))
    os.makedirs(OUT, exist_ok=True)
    os.makedirs(os.path.dirname(JNI), exist_ok=True)
    for n, v in enums.items():
        gen_enum(n, v)
    for n, (r, a) in slots.items():
        gen_slot(n, r, a)
    for n, e in vectors.items():
        gen_vector(n, e)
    for n, (k, v) in maps.items():
        gen_map(n, k, v)
    for n, r in futures.items():
        gen_future(n, r)
    for n, c in classes.items():
        gen_class(n, c)
    for name, ret, params in extra_jni:
        jni.append('  public static %s %s(%s) {\n    %s\n  }' % (ret, name, params, ''))
    out = ['// Stands for the native library "app-core-jni": the SWIG natives, answered by the in-memory core in com.app.core.standin.',
           'package com.app.core.generated;\n', 'import com.app.core.standin.C;\nimport com.app.core.standin.S;\nimport com.app.core.standin.Slot;\n',
           '@SuppressWarnings("unchecked")\npublic class app_coreJNI {']
    out += jni
    out.append('  /** Director upcall: runs the Java override of a slot\'s handle() with stand-in values. */')
    out.append('  public static Object upcall(String type, Object self, Object[] a) {\n    switch (type) {')
    out += upcalls
    out.append('      default: throw new IllegalArgumentException(type);\n    }\n  }\n}\n')
    open(JNI, 'w').write('\n'.join(out))


main()

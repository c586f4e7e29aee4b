/*
 * Builds one XStream per bean class, caches it and uses it to turn beans into UTF-8 XML files and
 * back. Each instance uses an Xpp3 driver with a name coder that leaves names unchanged.
 * Deserialization is limited to the standard types plus the bean class and its package, and the
 * class's annotations are processed. The cache is keyed only by class, so the first request fixes
 * the options for later callers. toXml and toBean both ask for the variant that skips unknown
 * elements and keeps formatted output.
 */
package com.tx.bluedev.hibluetoothsdk.util.config;

import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.io.HierarchicalStreamWriter;
import com.thoughtworks.xstream.io.naming.NameCoder;
import com.thoughtworks.xstream.io.xml.PrettyPrintWriter;
import com.thoughtworks.xstream.io.xml.Xpp3DomDriver;
import com.thoughtworks.xstream.mapper.CannotResolveClassException;
import com.thoughtworks.xstream.mapper.Mapper;
import com.thoughtworks.xstream.mapper.MapperWrapper;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.WeakHashMap;

public class XStreamUtils {
	/**
	 * Entries can drop out once a class is no longer strongly reachable; access is not
	 * synchronized.
	 */
	private static Map<Class<?>, XStream> xstreamMap = new WeakHashMap<Class<?>, XStream>();

	public static final String xmlHead_GBK = "<?xml version=\"1.0\" encoding=\"GBK\"?>";

	public static final String xmlHead_UTF = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>";

	// unknown element names resolve to null instead of failing
	private static MapperWrapper createSkipOverElementMapperWrapper(
			final Mapper wrapped) {
		// Only CannotResolveClassException is caught; other mapping errors still propagate.
		return new MapperWrapper(wrapped) {
			@Override
			public Class realClass(String elementName) {
				Class result = null;
				try {
					result = super.realClass(elementName);
				} catch (CannotResolveClassException e) {
				}
				return result;
			}
		};
	}

	/**
	 * XStream's default XML coder escapes "_" as "__" and "$" as "_-"; this coder writes and reads
	 * field names exactly as declared.
	 */
	private static NameCoder nameCoder = new NameCoder() {
		public String encodeNode(String name) {
			return name;
		}

		public String encodeAttribute(String name) {
			return name;
		}

		public String decodeNode(String name) {
			return name;
		}

		public String decodeAttribute(String name) {
			return name;
		}
	};

	public static XStream getXstream(Class<?> key) {
		return getXstream(key, true);
	}

	/**
	 * When a cached instance exists it is returned whatever ignoreUndefinedField asks for.
	 */
	public static XStream getXstream(Class<?> key, boolean ignoreUndefinedField) {
		if (xstreamMap.containsKey(key)) {
			return xstreamMap.get(key);
		}

		XStream xstream = null;
		if (ignoreUndefinedField) {
			xstream = new XStream(new Xpp3DomDriver(nameCoder)) {
				@SuppressWarnings("deprecation")
				protected MapperWrapper wrapMapper(MapperWrapper next) {
					return createSkipOverElementMapperWrapper(next);
				}
			};
		} else {
			xstream = new XStream(new Xpp3DomDriver(nameCoder));
		}
		allowBeanTypes(xstream, key);
		xstream.processAnnotations(key);
		xstreamMap.put(key, xstream);
		return xstream;
	}

	// limit deserialization to the standard types and those of the bean's package
	private static void allowBeanTypes(XStream xstream, Class<?> key) {
		XStream.setupDefaultSecurity(xstream);
		xstream.allowTypes(new Class[] { key });
		Package pkg = key.getPackage();
		// A class in the unnamed package has no package or an empty name, so only the class itself
		// is allowed; otherwise, for example, "com.x.bean" becomes "com.x.bean.**", which also
		// covers subpackages.
		if (pkg != null && pkg.getName().length() > 0) {
			xstream.allowTypesByWildcard(new String[] { pkg.getName() + ".**" });
		}
	}

	/**
	 * formatData true keeps the driver's default writer; false swaps in a PrettyPrintWriter whose
	 * line separator is the empty string.
	 */
	public static XStream getXstream(Class<?> key, boolean ignoreUndefinedField,
			boolean formatData) {
		if (xstreamMap.containsKey(key)) {
			return xstreamMap.get(key);
		}

		Xpp3DomDriver xppDriver = null;
		if (formatData) {
			xppDriver = new Xpp3DomDriver(nameCoder);
		} else {
			// writer without line breaks
			xppDriver = new Xpp3DomDriver(nameCoder) {

				public HierarchicalStreamWriter createWriter(Writer out) {

					return new PrettyPrintWriter(out, getNameCoder()) {

						protected String getNewLine() {
							return "";
						}
					};
				}
			};
		}
		XStream xstream = null;
		if (ignoreUndefinedField) {
			xstream = new XStream(xppDriver) {
				@SuppressWarnings("deprecation")
				protected MapperWrapper wrapMapper(MapperWrapper next) {
					return createSkipOverElementMapperWrapper(next);
				}
			};
		} else {
			xstream = new XStream(xppDriver);
		}

		allowBeanTypes(xstream, key);
		xstream.processAnnotations(key);
		xstreamMap.put(key, xstream);
		return xstream;
	}

	/**
	 * Writes the UTF-8 declaration line and then the bean. It returns true only after the close
	 * succeeds; any exception, including a null bean, gives false.
	 */
	public static <T> boolean toXml(T bean, String xmlFile) {

		Writer out = null;
		try {
			XStream xstream = XStreamUtils.getXstream(bean.getClass(), true,
					true);
			if (xstream == null) {
				return false;
			}
			xstream.processAnnotations(bean.getClass());
			out = new OutputStreamWriter(new FileOutputStream(xmlFile), StandardCharsets.UTF_8);
			out.write(xmlHead_UTF + "\n");
			xstream.toXML(bean, out);
			out.flush();
			out.close();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (out != null) {
				try {
					out.flush();
					out.close();
				} catch (Exception e) {
				}
			}
		}

		return false;
	}

	/**
	 * Returns null when the file is missing, the XML cannot be parsed or no instance is available.
	 * The cast is unchecked, so a document of another type fails at the caller's assignment, not
	 * here.
	 */
	public static <T> T toBean(Class<T> type, String xmlFile) {
		T bean = null;
		Reader in = null;
		try {
			XStream xstream = XStreamUtils.getXstream(type, true, true);
			if (xstream == null) {
				return bean;
			}
			xstream.processAnnotations(type);
			in = new InputStreamReader(new FileInputStream(xmlFile), StandardCharsets.UTF_8);
			Object result = xstream.fromXML(in);
			in.close();
			bean = (T) result;
		} catch (FileNotFoundException e) {
			System.out.println("No fonund lteDevicesSetting.xml...");
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (Exception e) {
				}
			}
		}
		return bean;
	}
}

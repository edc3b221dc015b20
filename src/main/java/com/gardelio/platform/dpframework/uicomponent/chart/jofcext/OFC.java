/*
 * Turns a jofc2 Chart into JSON through one shared XStream set up for JSON output. A wrapped
 * mapper renames each member by the Alias annotation on its declaring field. A very-high-priority
 * AnnotatedConverter sends any class with its own or an inherited Converter annotation to a cached
 * instance of that converter. render and prettyPrint differ only in the indent and newline they
 * pass to write, which wraps runtime failures in OFCException.
 */
package com.gardelio.platform.dpframework.uicomponent.chart.jofcext;

import java.io.StringWriter;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.converters.Converter;
import com.thoughtworks.xstream.converters.MarshallingContext;
import com.thoughtworks.xstream.converters.UnmarshallingContext;
import com.thoughtworks.xstream.io.HierarchicalStreamReader;
import com.thoughtworks.xstream.io.HierarchicalStreamWriter;
import com.thoughtworks.xstream.io.json.JsonHierarchicalStreamDriver;
import com.thoughtworks.xstream.io.json.JsonWriter;
import com.thoughtworks.xstream.mapper.MapperWrapper;

import jofc2.OFCException;
import jofc2.model.Chart;
import jofc2.model.metadata.Alias;

/**
 * 把图表模型渲染为 Open Flash Chart 2 的 JSON
 * 用XStream的JSON输出：字段名即JSON键名，字段上的@Alias给出不同的键名（如 "on-click"），
 * 类上的@Converter（子类未另行指定时沿用父类的）指定值对象的序列化方式；值为null的字段不输出。
 */
public class OFC {

	private static final OFC instance = new OFC();

	private final XStream xstream;

	/**
	 * 类 -> 其@Converter指定的转换器，没有指定时为 NONE
	 */
	private final Map<Class<?>, Converter> converters = new ConcurrentHashMap<Class<?>, Converter>();

	/**
	 * Cached marker for classes with no Converter annotation, so each class's annotations are
	 * scanned only once. It is built with a null OFC, so its canConvert always returns false.
	 */
	private static final Converter NONE = new AnnotatedConverter(null);

	public static OFC getInstance() {
		return instance;
	}

	private OFC() {
		xstream = new XStream(new JsonHierarchicalStreamDriver()) {
			@Override
			protected MapperWrapper wrapMapper(MapperWrapper next) {
				return new MapperWrapper(next) {
					@SuppressWarnings("rawtypes")
					@Override
					public String serializedMember(Class type, String memberName) {
						// Without an Alias the default member name is used.
						Alias alias = findAlias(type, memberName);
						return alias != null ? alias.value() : super.serializedMember(type, memberName);
					}
				};
			}
		};
		// Objects that occur more than once are written out in full each time instead of as
		// XStream reference markers, which plain JSON cannot express.
		xstream.setMode(XStream.NO_REFERENCES);
		// JSON中不要XStream的类型标记
		xstream.aliasSystemAttribute(null, "class");
		xstream.aliasSystemAttribute(null, "resolves-to");
		xstream.aliasSystemAttribute(null, "defined-in");
		// Very high priority lets annotated value types reach their own converter before XStream's
		// general-purpose converters.
		xstream.registerConverter(new AnnotatedConverter(this), XStream.PRIORITY_VERY_HIGH);
	}

	/**
	 * @return 紧凑的JSON
	 */
	public String render(Chart chart) throws OFCException {
		// An empty indent and an empty newline give single-line output.
		return write(chart, new char[0], "");
	}

	/**
	 * @param indent 每层缩进的空格数
	 * @return 带换行缩进的JSON，供调试
	 */
	public String prettyPrint(Chart chart, int indent) throws OFCException {
		// A negative indent is clamped to 0; for example, -2 gives no indentation but still breaks
		// lines.
		char[] indenter = new char[Math.max(indent, 0)];
		Arrays.fill(indenter, ' ');
		return write(chart, indenter, "\n");
	}

	private String write(Chart chart, char[] indenter, String newLine) {
		if (chart == null) {
			throw new OFCException("没有要渲染的图表");
		}
		StringWriter out = new StringWriter();
		try {
			// DROP_ROOT_MODE leaves out the root element name, so the output is the chart object
			// itself rather than an object wrapped under a name key.
			JsonWriter writer = new JsonWriter(out, JsonWriter.DROP_ROOT_MODE,
					new JsonWriter.Format(indenter, newLine.toCharArray(), JsonWriter.Format.SPACE_AFTER_LABEL
							| JsonWriter.Format.COMPACT_EMPTY_ELEMENT));
			xstream.marshal(chart, writer);
			writer.flush();
		} catch (RuntimeException e) {
			throw new OFCException("图表渲染为JSON失败: " + e.getMessage(), e);
		}
		return out.toString();
	}

	/**
	 * 字段（在该类或其父类中声明）上的@Alias
	 */
	private static Alias findAlias(Class<?> type, String fieldName) {
		// The first class that declares the field decides the result. If that field has no Alias
		// the method returns null without looking further up, so a subclass field hides a parent
		// field of the same name.
		for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(fieldName);
				return f.getAnnotation(Alias.class);
			} catch (NoSuchFieldException e) {
				// 在父类中找
			}
		}
		return null;
	}

	/**
	 * 类（或最近的父类）上的@Converter指定的转换器，没有则为 NONE
	 */
	private Converter converterFor(Class<?> type) {
		// Hits and misses are both cached, keyed by the class asked for, so a subclass gets its
		// own entry even when the annotation sits on a parent. The get and put are separate steps,
		// so two threads on a first lookup may each create a converter, and the last put is kept.
		Converter converter = converters.get(type);
		if (converter != null) {
			return converter;
		}
		converter = NONE;
		for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
			jofc2.model.metadata.Converter ann = c.getAnnotation(jofc2.model.metadata.Converter.class);
			if (ann != null) {
				// The nearest annotated class wins; a parent's annotation applies only when no
				// class below it has one.
				converter = instantiate(ann.value());
				break;
			}
		}
		converters.put(type, converter);
		return converter;
	}

	private Converter instantiate(Class<? extends Converter> converterClass) {
		try {
			// The converter class needs an accessible no-argument constructor. Any failure becomes
			// an OFCException naming the class.
			return converterClass.newInstance();
		} catch (Exception e) {
			throw new OFCException("无法创建图表转换器 " + converterClass.getName(), e);
		}
	}

	/**
	 * 把带@Converter的值对象交给注解指定的转换器
	 */
	private static class AnnotatedConverter implements Converter {
		private final OFC ofc;

		AnnotatedConverter(OFC ofc) {
			this.ofc = ofc;
		}

		@SuppressWarnings("rawtypes")
		public boolean canConvert(Class type) {
			// false for the NONE instance and for types with no annotated converter, which leaves
			// those types to XStream's own converters.
			return ofc != null && type != null && ofc.converterFor(type) != NONE;
		}

		public void marshal(Object source, HierarchicalStreamWriter writer, MarshallingContext context) {
			ofc.converterFor(source.getClass()).marshal(source, writer, context);
		}

		public Object unmarshal(HierarchicalStreamReader reader, UnmarshallingContext context) {
			throw new UnsupportedOperationException("图表JSON只输出，不读回");
		}
	}
}

/*
 * Stand-in for jofc2 (Open Flash Chart 2 Java API), not served by any registry: only the members this project calls.
 * It is the chart model: plain fields named like the OFC2 JSON keys (@Alias where the key differs), rendered to
 * JSON by the project's own com.gardelio.platform.dpframework.uicomponent.chart.jofcext.OFC.
 */
package jofc2.util;

import com.thoughtworks.xstream.converters.Converter;
import com.thoughtworks.xstream.converters.MarshallingContext;
import com.thoughtworks.xstream.converters.UnmarshallingContext;
import com.thoughtworks.xstream.io.HierarchicalStreamReader;
import com.thoughtworks.xstream.io.HierarchicalStreamWriter;
import com.thoughtworks.xstream.io.path.PathTracker;
import com.thoughtworks.xstream.io.path.PathTrackingWriter;

/**
 * 值对象的XStream转换器基类: 只写（图表数据只输出为JSON，不读回）
 */
public abstract class ConverterBase<T> implements Converter {

	/**
	 * 把值对象的各项写成当前节点的子节点
	 */
	public abstract void convert(T o, PathTrackingWriter writer, MarshallingContext ctx);

	@SuppressWarnings("unchecked")
	public void marshal(Object source, HierarchicalStreamWriter writer, MarshallingContext ctx) {
		PathTrackingWriter w = writer instanceof PathTrackingWriter ? (PathTrackingWriter) writer
				: new PathTrackingWriter(writer, new PathTracker());
		convert((T) source, w, ctx);
	}

	public Object unmarshal(HierarchicalStreamReader reader, UnmarshallingContext ctx) {
		throw new UnsupportedOperationException(getClass().getName() + " 只用于输出图表JSON");
	}

	/**
	 * 写一个值节点；数字、布尔值按其类型写出（JSON中不加引号）
	 *
	 * @param ignoreNull 为 true 时值为 null 不写该节点
	 */
	protected void writeNode(PathTrackingWriter writer, String name, Object value, boolean ignoreNull) {
		if (value == null && ignoreNull) {
			return;
		}
		if (value == null) {
			writer.startNode(name);
			writer.setValue("");
		} else {
			writer.startNode(name, value.getClass());
			writer.setValue(value.toString());
		}
		writer.endNode();
	}
}

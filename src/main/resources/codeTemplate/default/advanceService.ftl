package ${beanAttribute.packageName}.exservice;

import com.gardelio.platform.dpframework.core.service.AdvanceService;

import org.springframework.stereotype.Service;

/**
 * ${beanAttribute.boName}的高级Service类：保存、删除前后的扩展处理
 */
@Service("${beanAttribute.boInstanceName}AdvanceService")
public class ${beanAttribute.beanName} implements AdvanceService {

	public void preSaveOrUpdate(Object object) {
	}

	public void postSaveOrUpdate(Object object) {
	}

	public void preDelete(Object object) {
	}

	public void postDelete(Object object) {
	}
}

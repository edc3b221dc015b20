/* ${beanAttribute.boDescription!beanAttribute.boName}页面的自定义脚本：已存在时不重新生成，可在此覆盖${beanAttribute.boName?uncap_first}*Gen.js中的函数 */

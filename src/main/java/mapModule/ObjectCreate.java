package mapModule;

/**
 * 地图物品的创建接口: ObjectManage asks it for the object of a map index the first time that object is shown.
 */
public interface ObjectCreate
{
	public ObjectParent createObjectConnect(int index);
}
